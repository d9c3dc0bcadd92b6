package subtitles

import collections.FrozenList

class TimedCues(@JvmField val cues: FrozenList<*>, @JvmField val startTimeUs: Long, @JvmField val durationUs: Long) {
    @JvmField
    val endTimeUs = startTimeUs + durationUs
}
