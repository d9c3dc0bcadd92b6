/*
 * Cues with a start and a duration; endTimeUs is their sum, computed once.
 */
package subtitles

import com.google.common.collect.ImmutableList

class TimedCues(@JvmField val cues: ImmutableList<*>, @JvmField val startTimeUs: Long, @JvmField val durationUs: Long) {
    @JvmField
    val endTimeUs = startTimeUs + durationUs
}
