// Stand-ins for androidx.media3's edit description (EditedMediaItem, EditedMediaItemSequence, Composition) and export outcome.
package androidx.media3.transformer

import androidx.media3.common.MediaItem

class EditedMediaItem private constructor(internal val mediaItem: MediaItem, internal val removeAudio: Boolean) {
    class Builder(private val mediaItem: MediaItem) {
        private var removeAudio = false

        fun setRemoveAudio(removeAudio: Boolean) = apply { this.removeAudio = removeAudio }

        fun build() = EditedMediaItem(mediaItem, removeAudio)
    }
}

/**
 * Holds exactly one item, while media3's sequence takes a list of items.
 */
class EditedMediaItemSequence private constructor(internal val item: EditedMediaItem) {
    class Builder(private val item: EditedMediaItem) {
        fun build() = EditedMediaItemSequence(item)
    }
}

class Composition private constructor(internal val sequence: EditedMediaItemSequence) {
    class Builder(private val sequence: EditedMediaItemSequence) {
        fun build() = Composition(sequence)
    }
}

class ExportResult

class ExportException(message: String, cause: Throwable) : Exception(message, cause)
