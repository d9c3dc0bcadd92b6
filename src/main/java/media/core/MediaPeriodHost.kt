package media.core

import holders.ValueHolder

// The media period that owns the track loaders. sampleListener is handed to each sample buffer.
class MediaPeriodHost(@JvmField val bufferSource: ValueHolder, @JvmField val sampleListener: Any?) {
    @JvmField
    val loaderWrappers = ArrayList<RtspLoaderWrapper>()
    @JvmField
    var isLoading = false

    companion object {
        // Loading while any wrapper is not released.
        @JvmStatic
        fun refreshLoadingState(host: MediaPeriodHost) {
            host.isLoading = host.loaderWrappers.any { !it.released }
        }
    }
}
