/*
 * Holds five untyped slots whose roles are set by the constructor or factory used, and each method
 * casts the slots to the types its role needs, so calling a method meant for another role fails
 * with ClassCastException. The roles are a keyed state map with observers, a timed-text subtitle
 * that answers event-time and cue queries, a request builder, a supplier of q6.a_2 built from five
 * suppliers, a tracker that merges per-request overrides, and a string queue kept in
 * SharedPreferences. The queue is read in by createQueue and written back by DispatchTask kind 19,
 * using the same separator format and the same lock.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Pair

import b4.m0_2

import cd.b0_2
import cd.y_2

import com.google.common.base.Preconditions

import dc.w_2

import g1.l0_2

import j1.o0_2
import j1.p_2

import j3.d_2

import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

import kd.o_2
import kd.t_2
import kd.u_2

import le.h_2

import o8.f_2

import q6.c_2

import x3.TransformationRequest

import zb.g_2

class MultiState : d_2, n6.b_2 {
    // Slots whose meaning depends on the constructor used.
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null

    /**
     * Stores each argument in the matching slot unchanged; get() needs all five to be bc.a_2
     * values, and onRequestFinalized needs an AtomicInteger in fourth and requests in third and
     * fifth.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * first holds what w_2.e0 returns for the initial map, and set() writes to it; third and
     * fourth start as empty ordered maps that set() checks for an observer under the same key.
     */
    constructor(initialState: Map<String, Any?>) {
        this.first = w_2.e0(initialState)
        this.second = LinkedHashMap<String, Any?>()
        this.third = LinkedHashMap<String, Any?>()
        this.fourth = LinkedHashMap<String, Any?>()
        this.fifth = StateProviderTask(this, 0)
    }

    constructor(root: p3.c_2, styles: HashMap<*, *>, regions: HashMap<*, *>, images: HashMap<*, *>) {
        this.first = root
        this.fourth = regions
        this.fifth = images
        // Collections.unmodifiableMap returns a read-only view, so later changes to the caller's
        // styles map still show through; regions and images are kept as passed.
        this.third = Collections.unmodifiableMap(styles)
        // The TreeSet sorts and removes duplicates, so times {5, 1, 5} become the array [1, 5].
        // Lookups in getNextEventTimeIndex rely on this ascending order.
        val times = TreeSet<Long>()
        // With false, every time gathered from the root node tree is added to the set; the array
        // built next backs getEventTime and getEventTimeCount.
        root.addEventTimes(times, false)
        val eventTimes = LongArray(times.size)
        var index = 0
        val iterator = times.iterator()
        while (iterator.hasNext()) {
            eventTimes[index] = iterator.next()
            index++
        }
        this.second = eventTimes
    }

    /**
     * Request builder state: first holds tags, third the method, and fourth the header builder;
     * second (url) and fifth (body) stay null until set, and build() throws while second is null.
     */
    constructor() {
        this.first = LinkedHashMap<Any?, Any?>()
        this.third = "GET"
        this.fourth = m0_2(2)
    }

    /**
     * Leaves every slot null; createQueue fills them afterwards.
     */
    constructor(ignored: Int)

    fun build(): t_2 {
        val url = this.second as o_2? ?: throw IllegalStateException("url == null")
        val method = this.third as String
        val headers = (this.fourth as m0_2).g()
        val body = this.fifth as u_2?
        val tags = this.first as LinkedHashMap<Any?, Any?>
        // Tags are copied before wrapping, so later changes to this builder do not reach a request
        // already built; an empty tag map shares dc.t_2.a instead.
        val immutableTags: Map<Any?, Any?> = if (tags.isEmpty()) {
            dc.t_2.a
        } else {
            Collections.unmodifiableMap(LinkedHashMap<Any?, Any?>(tags))
        }
        return t_2(url, method, headers, body, immutableTags)
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val times = this.second as LongArray
        // Only an index inside the array is returned; an index equal to the array size means no
        // event lies after timeUs and becomes -1.
        val index = o0_2.b(times, timeUs, false)
        return if (index < times.size) index else -1
    }

    /**
     * Creates the g_2 on the first call and returns that same instance on later calls, because it
     * is kept in third.
     */
    fun getOrCreateDelegate(): lb.m_2 {
        if (this.third as g_2? == null) {
            this.third = g_2(this)
        }
        return this.third as g_2
    }

    fun header(name: String?, value: String) {
        val headers = this.fourth as m0_2
        // Name and value go through h_2.d and h_2.e before the header builder is touched, so if
        // either throws, the headers stay unchanged.
        h_2.d(name)
        h_2.e(value, name)
        headers.i(name)
        headers.f(name, value)
    }

    /**
     * Returns false when there is no package manager, no meta-data bundle or no such key, and when
     * the package lookup fails.
     */
    fun isInstallationIdEnabled(): Boolean {
        val app = this.second as f_2
        app.a()
        val context: Context = app.context
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                val metaData = applicationInfo.metaData
                if (metaData != null && metaData.containsKey("firebase_messaging_installation_id_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_installation_id_enabled")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package counts as disabled.
        }
        return false
    }

    override fun getEventTime(index: Int): Long {
        // index must be in 0 until getEventTimeCount(); anything else throws
        // ArrayIndexOutOfBoundsException.
        return (this.second as LongArray)[index]
    }

    override fun get(): Any {
        // Each call pulls a fresh value from every supplier in slot order and returns a new
        // q6.a_2.
        val executor = (this.first as bc.a_2).get() as Executor
        val backend = (this.second as bc.a_2).get() as m6.d_2
        val scheduler = (this.third as bc.a_2).get() as c_2
        val store = (this.fourth as bc.a_2).get() as s6.d_2
        val guard = (this.fifth as bc.a_2).get() as t6.c_2
        return q6.a_2(executor, backend, scheduler, store, guard)
    }

    fun method(method: String, body: u_2?) {
        // Rules: an empty method throws; a null body throws for POST, PUT, PATCH, PROPPATCH and
        // REPORT; a non-null body throws when sd.d_2.r(method) is false. method("GET", null)
        // passes, method("POST", null) throws, and in both failing cases third and fifth keep
        // their old values.
        if (method.length <= 0) {
            throw IllegalArgumentException("method.isEmpty() == true")
        }
        if (body == null) {
            if (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" || method == "REPORT") {
                throw IllegalArgumentException("method $method must have a request body.")
            }
        } else if (!sd.d_2.r(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        this.third = method
        this.fifth = body
    }

    @Synchronized
    fun onRequestFinalized(request: TransformationRequest) {
        // fourth counts the requests still to report. getAndDecrement returns the old value, so
        // with 2 pending the first call sees 2 and leaves 1, and the second sees 1 and leaves 0;
        // an extra call still decrements before checkState throws.
        val remaining = (this.fourth as AtomicInteger).getAndDecrement()
        Preconditions.checkState(remaining > 0)
        val builder = (this.fifth as TransformationRequest).buildUpon()
        // Each field is compared with the original request in third, not with the merged one in
        // fifth, so a request that matches the original leaves whatever an earlier request set.
        if (!Objects.equals(request.audioMimeType, (this.third as TransformationRequest).audioMimeType)) {
            val mimeType: String? = l0_2.n(request.audioMimeType)
            Preconditions.checkArgument(mimeType == null || l0_2.isAudio(mimeType), "Not an audio MIME type: %s", mimeType)
            builder.audioMimeType = mimeType
        }
        if (!Objects.equals(request.videoMimeType, (this.third as TransformationRequest).videoMimeType)) {
            val mimeType: String? = l0_2.n(request.videoMimeType)
            Preconditions.checkArgument(mimeType == null || l0_2.isVideo(mimeType), "Not a video MIME type: %s", mimeType)
            builder.videoMimeType = mimeType
        }
        val original = this.third as TransformationRequest
        if (request.outputHeight != original.outputHeight) {
            builder.outputHeight = request.outputHeight
        }
        if (request.hdrMode != original.hdrMode) {
            builder.hdrMode = request.hdrMode
        }
        val finalized: TransformationRequest = builder.build()
        this.fifth = finalized
        // The listener is posted to only after the last request, and only when the merged result
        // differs from the original; it receives a TaskRunnable of kind 13 that carries the merged
        // request.
        if ((this.fourth as AtomicInteger).get() == 0 && !(this.third as TransformationRequest).equals(this.fifth)) {
            val listener = this.second as p_2
            listener.post(app.tasks.TaskRunnable(this, 13, finalized))
        }
    }

    fun runOnMainThread(runnable: Runnable) {
        val context = this.fourth as Context?
        if (context is Activity) {
            context.runOnUiThread(runnable)
            return
        }
        Handler(Looper.getMainLooper()).post(runnable)
    }

    /**
     * The value is always stored, null included; the observers under the same key in third and
     * fourth are updated only if they exist.
     */
    fun set(value: Any?, key: String) {
        (this.first as LinkedHashMap<String, Any?>)[key] = value
        val liveData = (this.third as LinkedHashMap<String, Any?>)[key] as y_2?
        if (liveData != null) {
            (liveData as b0_2).g(value)
        }
        val flow = (this.fourth as LinkedHashMap<String, Any?>)[key] as y_2?
        if (flow != null) {
            (flow as b0_2).g(value)
        }
    }

    override fun getCues(timeUs: Long): List<i1.b_2> {
        val root = this.first as p3.c_2
        val styles = this.third as Map<Any?, Any?>
        val regions = this.fourth as HashMap<Any?, Any?>
        val images = this.fifth as HashMap<Any?, Any?>
        val imageRefs = ArrayList<Any?>()
        // Image references and text are both gathered for timeUs from the region of the root;
        // image cues are added first and text cues after them.
        root.addImages(timeUs, root.regionId, imageRefs)
        val timedText = TreeMap<Any, Any>()
        root.appendText(timeUs, false, root.regionId, timedText)
        root.applyStyles(timeUs, styles, regions, root.regionId, timedText)
        val cues = ArrayList<i1.b_2>()
        val size = imageRefs.size
        var position = 0
        while (position < size) {
            val item = imageRefs[position]
            position++
            val pair = item as Pair<*, *>
            // A reference whose image id is missing from images is skipped; a present entry is
            // Base64 text that is decoded into a bitmap.
            val encoded = images[pair.second] as String? ?: continue
            val bytes = Base64.decode(encoded, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // Every referenced region id must be present in regions, since the cast of a missing
            // entry throws.
            val region = regions[pair.first] as p3.f_2
            cues.add(i1.b_2(null, null, null, bitmap, region.c, 0, region.e, region.b, 0, Int.MIN_VALUE, -Float.MAX_VALUE,
                    region.f, region.g, false, Color.BLACK, region.j, 0.0f, 0))
        }
        for (entry in timedText.entries) {
            val region = regions[entry.key] as p3.f_2
            val cueBuilder = entry.value as i1.a_2
            val builder = cueBuilder.a as SpannableStringBuilder
            // The text under each p3.a_2 span is removed before whitespace is normalized.
            for (span in builder.getSpans(0, builder.length, p3.a_2::class.java)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
            }
            // Runs of spaces collapse to one, and then a leading space, spaces after and before
            // newlines, a trailing space and a trailing newline are removed. " a  b \n c\n"
            // becomes " a b \n c\n", then "a b \n c\n", "a b \nc\n", "a b\nc\n" and finally "a
            // b\nc".
            var index = 0
            while (index < builder.length) {
                if (builder[index] == ' ') {
                    val start = index + 1
                    var end = start
                    while (end < builder.length && builder[end] == ' ') {
                        end++
                    }
                    val count = end - start
                    if (count > 0) {
                        builder.delete(index, count + index)
                    }
                }
                index++
            }
            if (builder.length > 0 && builder[0] == ' ') {
                builder.delete(0, 1)
            }
            index = 0
            while (index < builder.length - 1) {
                if (builder[index] == '\n') {
                    val next = index + 1
                    if (builder[next] == ' ') {
                        builder.delete(next, index + 2)
                    }
                }
                index++
            }
            if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                builder.delete(builder.length - 1, builder.length)
            }
            index = 0
            while (index < builder.length - 1) {
                if (builder[index] == ' ') {
                    val next = index + 1
                    if (builder[next] == '\n') {
                        builder.delete(index, next)
                    }
                }
                index++
            }
            if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                builder.delete(builder.length - 1, builder.length)
            }
            // The region's layout values are copied onto the cue builder before the cue is built.
            cueBuilder.e = region.c
            cueBuilder.f = region.d
            cueBuilder.g = region.e
            cueBuilder.h = region.b
            cueBuilder.l = region.f
            cueBuilder.k = region.i
            cueBuilder.j = region.h
            cueBuilder.p = region.j
            cues.add(cueBuilder.a())
        }
        return cues
    }

    override fun getEventTimeCount(): Int {
        // Equals the number of distinct event times, because duplicates were removed by the
        // TreeSet.
        return (this.second as LongArray).size
    }

    companion object {
        @JvmStatic
        fun createQueue(sharedPreferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?): MultiState {
            // The queue is stored as items each followed by ",", and that string is split back by
            // the same separator taken as a regex. "a,,b," loads as [a, b] because empty pieces
            // are skipped, while "a" with no separator loads nothing.
            val queue = MultiState(0)
            queue.fourth = ArrayDeque<String>()
            queue.first = sharedPreferences
            queue.second = "topic_operation_queue"
            queue.third = ","
            queue.fifth = executor
            // Locks the same deque that DispatchTask kind 19 locks while writing the queue back.
            synchronized(queue.fourth as ArrayDeque<*>) {
                (queue.fourth as ArrayDeque<*>).clear()
                val stored = (queue.first as SharedPreferences).getString(queue.second as String, "")
                if (TextUtils.isEmpty(stored) || !stored!!.contains(queue.third as String)) {
                    return queue
                }
                val parts = stored.split(Regex(queue.third as String))
                if (parts.isEmpty()) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided")
                }
                for (topic in parts) {
                    if (!TextUtils.isEmpty(topic)) {
                        (queue.fourth as ArrayDeque<String>).add(topic)
                    }
                }
            }
            return queue
        }

        @JvmStatic
        fun logError(throwable: Throwable) {
            // Logs one line with the simple class name, the message (printed as "null" when
            // absent) and the full stack trace.
            Log.e("WebChromeClientImpl", throwable.javaClass.simpleName + ", Message: " + throwable.message + ", Stacktrace: " + Log.getStackTraceString(throwable))
        }
    }
}
