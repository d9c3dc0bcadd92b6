package subtitles

import util.ConsumerTask

/** Encoded subtitle samples; those at or after thresholdTimeUs also go to the output. */
class SubtitleSession(@JvmField val thresholdTimeUs: Long, private val output: ConsumerTask) {
    @JvmField
    val samples = ArrayList<EncodedSample>()

    fun emit(sample: EncodedSample) {
        output.accept(sample)
    }
}
