/*
 * Trims a previously loaded local video to a time range and exports it as an MP4 into the app
 * cache through a suspend call. Callers get the one shared instance from getInstance and must call
 * loadVideo before transform, which reads the stored path. transform names the output file on the
 * IO dispatcher, then builds and starts a Media3 Transformer on the main thread. It suspends until
 * the export listener resumes it with that file or with the export error.
 */
package app.video

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import exceptions.VideoException
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class VideoTransformer {
    /**
     * Set only by loadVideo, so repeated transform calls reuse the same source until it is
     * replaced.
     */
    private var videoPath: String? = null
    private var transformer: Transformer? = null

    companion object {
        @Volatile
        private var instance: VideoTransformer? = null

        fun getInstance(): VideoTransformer {
            // The second check inside synchronized stops two racing threads from each creating an
            // instance, and @Volatile lets other threads see the published one.
            return instance ?: synchronized(this) {
                instance ?: VideoTransformer().also { instance = it }
            }
        }
    }

    private val retriever = MediaMetadataRetriever()

    fun loadVideo(path: String) {
        videoPath = path
    }

    @Throws(VideoException::class)
    suspend fun transform(
        context: Context,
        startMs: Long,
        endMs: Long,
        shouldReverse: Boolean
    ): File {
        // Fails before any work is done if loadVideo was never called.
        val path = videoPath ?: throw VideoException("No video loaded")

        // The output file is prepared off the main thread.
        val outputFile = withContext(Dispatchers.IO) {
            val cacheDir = context.cacheDir
            // Only a path is built here, and the export writes the file. The millisecond timestamp
            // gives each call its own name.
            File(cacheDir, "trimmed_${System.currentTimeMillis()}.mp4")
        }

        // Transformer has to be built and started on a thread with a Looper.
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<File> { continuation ->
                val videoFile = File(path)

                // With startMs 2000 and endMs 5000, the export covers the three seconds between
                // those positions in the source.
                val mediaItem = MediaItem.Builder()
                    .setUri(Uri.fromFile(videoFile))
                    .setClippingConfiguration(
                        MediaItem.ClippingConfiguration.Builder()
                            .setStartPositionMs(startMs)
                            .setEndPositionMs(endMs)
                            .build()
                    )
                    .build()

                // Audio is dropped only when shouldReverse is true.
                val editedMediaItem = EditedMediaItem.Builder(mediaItem)
                    .setRemoveAudio(shouldReverse)
                    .build()

                val newTransformer = Transformer.Builder(context)
                    .addListener(object : Transformer.Listener {
                        override fun onCompleted(
                            composition: Composition,
                            exportResult: ExportResult
                        ) {
                            continuation.resume(outputFile)
                        }

                        override fun onError(
                            composition: Composition,
                            exportResult: ExportResult,
                            exportException: ExportException
                        ) {
                            // The caller of transform receives this ExportException as it is, not
                            // wrapped in a VideoException.
                            continuation.resumeWithException(exportException)
                        }
                    })
                    .experimentalSetTrimOptimizationEnabled(true)
                    .build()
                // The transformer of the latest export.
                transformer = newTransformer

                val outputPath = outputFile.absolutePath
                val composition = Composition.Builder(
                    EditedMediaItemSequence.Builder(editedMediaItem).build()
                ).build()
                // start returns at once, and the outcome arrives only through the listener above.
                newTransformer.start(composition, outputPath)

                // Cancelling the coroutine stops this call's own export.
                continuation.invokeOnCancellation { newTransformer.cancel() }
            }
        }
    }

}
