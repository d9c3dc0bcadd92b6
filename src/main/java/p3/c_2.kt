package p3

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Pair
import java.util.TreeMap
import java.util.TreeSet

/**
 * A TTML-like node: a text node (text set) or an element (tag, children). Times are in
 * microseconds, -1 when unset. regionId names the region; null or "" inherits the parent's. A node with
 * imageId shows that image in its region. style names an entry of the style map: a factory of the
 * span set over the node's text.
 */
class c_2(
    val tag: String?,
    val text: String? = null,
    val start: Long = -1,
    val end: Long = -1,
    val regionId: String? = null,
    val imageId: String? = null,
    val style: String? = null,
    val children: List<c_2> = emptyList()
) {
    // Length of each region's text before and after this node, from the last appendText() pass.
    private val starts = HashMap<Any, Int>()
    private val ends = HashMap<Any, Int>()

    private fun active(t: Long) = (start == -1L || start <= t) && (end == -1L || t < end)

    private fun region(inherited: String?) = if (regionId.isNullOrEmpty()) inherited else regionId

    // Adds the event times of every node inside a paragraph, and of image nodes.
    fun addEventTimes(out: TreeSet<Long>, descendsP: Boolean) {
        val isP = tag == "p"
        if (descendsP || isP || imageId != null) {
            if (start != -1L) out.add(start)
            if (end != -1L) out.add(end)
        }
        for (child in children) child.addEventTimes(out, descendsP || isP)
    }

    // Adds Pair(region, imageId) for each image shown at t.
    fun addImages(t: Long, inherited: String?, out: ArrayList<Any?>) {
        val region = region(inherited) ?: ""
        if (imageId != null) {
            if (active(t)) out.add(Pair(region, imageId))
            return
        }
        for (child in children) child.addImages(t, region, out)
    }

    // Appends the text shown at t to a cue builder per region.
    fun appendText(t: Long, descendsP: Boolean, inherited: String?, out: TreeMap<Any, Any>) {
        starts.clear()
        ends.clear()
        if (!active(t)) return
        val region = region(inherited) ?: ""
        if (text != null || tag == "br") {
            if (descendsP) output(region, out).append(text ?: "\n")
            return
        }
        for (key in out.keys) starts[key] = output(key, out).length
        val isP = tag == "p"
        for (child in children) child.appendText(t, descendsP || isP, region, out)
        if (isP) {
            // A paragraph ends with a newline unless its text already does (trailing spaces aside).
            val paragraph = output(region, out)
            if ((paragraph.trimEnd(' ').lastOrNull() ?: '\n') != '\n') paragraph.append('\n')
        }
        for (key in out.keys) ends[key] = output(key, out).length
    }

    // Sets the style spans over the text each node added in the last appendText() pass.
    fun applyStyles(t: Long, styles: Map<Any?, Any?>, regions: HashMap<Any?, Any?>, inherited: String?, out: TreeMap<Any, Any>) {
        if (!active(t)) return
        val factory = styles[style] as Function0<*>?
        for ((key, end) in ends) {
            val start = starts[key] ?: 0
            if (factory != null && start != end) output(key, out).setSpan(factory(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        for (child in children) child.applyStyles(t, styles, regions, region(inherited), out)
    }

    private fun output(region: Any, out: TreeMap<Any, Any>): SpannableStringBuilder {
        val builder = out.getOrPut(region) { i1.a_2().apply { a = SpannableStringBuilder() } } as i1.a_2
        return builder.a as SpannableStringBuilder
    }
}
