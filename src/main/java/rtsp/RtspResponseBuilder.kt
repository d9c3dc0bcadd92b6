package rtsp

import media.core.MediaPeriodHost
import samples.SampleBuffer

// The output a track's loadable writes into: the host's sample buffer.
class RtspResponseBuilder(@JvmField val host: MediaPeriodHost, @JvmField val buffer: SampleBuffer)
