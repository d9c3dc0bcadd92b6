package j1

// Turns 33-bit 90 kHz timestamps into microseconds. The first one maps to firstUs, and later ones
// follow wraparound by taking the wrap closest to the previous timestamp.
class TimestampAdjuster(private val firstUs: Long) {
    private var offsetUs = Long.MIN_VALUE
    private var last = -1L

    fun adjustTsTimestamp(timestamp: Long): Long {
        var time = timestamp
        if (last >= 0) {
            val wraps = (last + (1L shl 32)) shr 33
            val below = time + ((wraps - 1) shl 33)
            val above = time + (wraps shl 33)
            time = if (Math.abs(below - last) < Math.abs(above - last)) below else above
        }
        last = time
        val us = time * 100 / 9
        if (offsetUs == Long.MIN_VALUE) offsetUs = firstUs - us
        return us + offsetUs
    }
}
