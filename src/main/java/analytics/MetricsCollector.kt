/*
 * Mutable frame counters, an IO error type and an optional timeline, all starting at zero or null.
 */
package analytics

import common.PlaybackTimeline

class MetricsCollector {
    @JvmField
    var timeline: PlaybackTimeline? = null
    @JvmField
    var droppedFrames = 0
    @JvmField
    var playedFrames = 0
    @JvmField
    var ioErrorType = 0
}
