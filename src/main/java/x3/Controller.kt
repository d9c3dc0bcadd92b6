/*
 * Small value holders for a stepped load. Tracks, Item and Track are rebuilt through copy or
 * buildUpon into a Builder whose build makes a new instance; replacing a field on the builder
 * leaves the source object's own field as it was. Group copies its outcome's entries by casting
 * them to ListBuilder and building, so an outcome whose entries are not a ListBuilder makes the
 * constructor throw ClassCastException.
 */
package x3

import android.graphics.Bitmap
import g1.SegmentInfo
import i8.ListBuilder
import o1.Outcome

class Controller(val holder: Holder, val request: Triple<Any?, Any?, Any?>)

class Holder(val target: Any?)

class Headers {
    val items: Any? = ListBuilder()
    var label: String? = null
    var detail: String? = null
    var flag = 0
}

class Stream(var state: Int)

class Timeline(val position: Long, val start: Long)

class Tracks(val groups: List<Group>) {
    fun copy() = Builder(groups)

    class Builder(private var list: List<Group>) {
        fun setGroups(groups: List<Group>) {
            list = groups
        }

        fun build() = Tracks(list)
    }
}

// A group holds the entries added to its outcome, in order.
class Group(outcome: Outcome) {
    val items: List<Any?> = (outcome.entries as ListBuilder).build()
}

class Item(builder: Builder) {
    val track = builder.track

    fun buildUpon() = Builder(track)

    class Builder(var track: Track)
}

class Track(builder: Builder) {
    val segment = SegmentInfo(builder.segmentBuilder)

    fun buildUpon() = Builder(segment.buildUpon())

    class Builder(var segmentBuilder: SegmentInfo.Builder) {
        fun build() = Track(this)
    }
}

fun interface BitmapSink {
    fun set(bitmap: Bitmap)
}
