package s8

import android.os.StrictMode

class ThreadConfig(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)

// Completes a pending result with a value or a failure.
class Completer {
    var value: Any? = null
    var failure: Exception? = null

    fun complete(value: Any?) {
        this.value = value
    }

    fun fail(e: Exception) {
        failure = e
    }
}
