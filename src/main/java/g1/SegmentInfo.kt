/*
 * Copies start, offset and end from a Builder; buildUpon returns a fresh Builder with those values
 * so they can be edited.
 */
package g1

class SegmentInfo(builder: Builder) {
    val start = builder.start
    val offset = builder.offset
    val end = builder.end

    fun buildUpon() = Builder(start, offset, end)

    class Builder(var start: Long, var offset: Long, var end: Long)
}
