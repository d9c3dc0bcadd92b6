/*
 * Converts milliseconds to microseconds, 250 to 250000; the sentinel passes through unchanged.
 */
package mediautil

object RtspConstants {
    // C.TIME_UNSET stays unset.
    @JvmStatic
    fun msToUs(ms: Long): Long = if (ms == -9223372036854775807L) ms else ms * 1000
}
