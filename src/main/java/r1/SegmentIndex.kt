package r1

// Segment index: segment numbers, times (us) and byte ranges.
interface SegmentIndex {
    fun K(): Long
    fun j(duration: Long, now: Long): Long
    fun k(duration: Long, now: Long): Long
    fun N(duration: Long): Long
    fun O(duration: Long, now: Long): Long
    fun b(index: Long): Long
    fun g(index: Long, duration: Long): Long
    fun l(index: Long): s1.RangedUri
    fun u(time: Long, duration: Long): Long
    fun H(): Boolean
}
