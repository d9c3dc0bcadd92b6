// Stand-in for androidx.media3's Transformer: copies the input file unchanged and reports on the looper it was built on.
package androidx.media3.transformer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException

class Transformer private constructor(private val listeners: List<Listener>) {
    private val handler = Handler(Looper.myLooper()!!)

    interface Listener {
        fun onCompleted(composition: Composition, exportResult: ExportResult)

        fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException)
    }

    class Builder(context: Context) {
        private val listeners = ArrayList<Listener>()

        fun addListener(listener: Listener) = apply { listeners += listener }

        fun experimentalSetTrimOptimizationEnabled(enabled: Boolean) = this

        fun build() = Transformer(listeners)
    }

    // The composition of the last start, as the engine was handed it.
    internal var composition: Composition? = null

    fun start(composition: Composition, path: String) {
        this.composition = composition
        val input = File(composition.sequence.item.mediaItem.uri.path!!)
        val result = ExportResult()
        val error = try {
            input.copyTo(File(path), overwrite = true)
            null
        } catch (e: IOException) {
            ExportException("Cannot read $input", e)
        }
        handler.post {
            for (listener in listeners) {
                if (error == null) listener.onCompleted(composition, result) else listener.onError(composition, result, error)
            }
        }
    }

    // Drops the pending report, so no listener is called.
    fun cancel() = handler.removeCallbacksAndMessages(null)
}
