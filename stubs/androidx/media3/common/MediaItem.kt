// Stand-in for androidx.media3's MediaItem: keeps the uri; clipping is accepted but not applied.
package androidx.media3.common

import android.net.Uri

class MediaItem private constructor(internal val uri: Uri) {
    class Builder {
        private lateinit var uri: Uri

        fun setUri(uri: Uri) = apply { this.uri = uri }

        fun setClippingConfiguration(clippingConfiguration: ClippingConfiguration) = this

        fun build() = MediaItem(uri)
    }

    class ClippingConfiguration {
        class Builder {
            fun setStartPositionMs(startPositionMs: Long) = this

            fun setEndPositionMs(endPositionMs: Long) = this

            fun build() = ClippingConfiguration()
        }
    }
}
