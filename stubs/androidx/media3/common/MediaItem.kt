// Stand-in for androidx.media3's MediaItem: keeps the uri and the clipping range, which it does not apply.
package androidx.media3.common

import android.net.Uri

class MediaItem private constructor(internal val uri: Uri, internal val clippingConfiguration: ClippingConfiguration?) {
    class Builder {
        private lateinit var uri: Uri
        private var clippingConfiguration: ClippingConfiguration? = null

        fun setUri(uri: Uri) = apply { this.uri = uri }

        fun setClippingConfiguration(clippingConfiguration: ClippingConfiguration) =
            apply { this.clippingConfiguration = clippingConfiguration }

        /**
         * Calling build before setUri throws here, while media3 builds an item without a URI.
         */
        fun build() = MediaItem(uri, clippingConfiguration)
    }

    class ClippingConfiguration private constructor(internal val startPositionMs: Long, internal val endPositionMs: Long) {
        class Builder {
            private var startPositionMs = 0L
            private var endPositionMs = Long.MIN_VALUE

            /**
             * A negative start is accepted here; media3 rejects it.
             */
            fun setStartPositionMs(startPositionMs: Long) = apply { this.startPositionMs = startPositionMs }

            fun setEndPositionMs(endPositionMs: Long) = apply { this.endPositionMs = endPositionMs }

            fun build() = ClippingConfiguration(startPositionMs, endPositionMs)
        }
    }
}
