package i2

import android.content.Context

// Bandwidth meter. n: network type, o: country code, l: bitrate estimate, g: active transfers,
// h: start of the sample (elapsedRealtime), i: bytes in the sample.
class BandwidthMeter(val a: Context?, val e: Boolean, private val initialEstimates: Map<Int, Long>) {
    var n = 0
    var o: String? = null
    var l = 0L
    var g = 0
    var h = 0L
    var i = 0L
    var j = 0L
    var k = 0L
    val f = SampleWindow()
    val reports = ArrayList<Triple<Int, Long, Long>>()

    // Initial estimate for a network type.
    fun a(networkType: Int): Long = initialEstimates[networkType] ?: DEFAULT_ESTIMATE

    // Reports the elapsed time in ms, the bytes transferred and the estimate.
    fun b(elapsedMs: Int, bytes: Long, bitrate: Long) {
        reports.add(Triple(elapsedMs, bytes, bitrate))
    }

    companion object {
        const val DEFAULT_ESTIMATE = 1_000_000L
    }
}

// Sliding window of samples: a the samples, c the sort order (-1 none), d the next index, e the total weight.
class SampleWindow {
    val a = ArrayList<Long>()
    var c = -1
    var d = 0
    var e = 0
}
