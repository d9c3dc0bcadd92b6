package media.core

import rtsp.RtspResponseBuilder

interface MediaTrack

interface ChannelFactory

// Loads one track's data into output. Setting cancelRequested asks the load to stop.
class DataLoadable(
    @JvmField val trackId: Int,
    @JvmField val track: MediaTrack?,
    @JvmField val eventListener: CallbackAdapter,
    @JvmField val output: RtspResponseBuilder,
    @JvmField val channelFactory: ChannelFactory?
) {
    @Volatile
    @JvmField
    var cancelRequested = false
}
