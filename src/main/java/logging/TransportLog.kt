/*
 * Logging helpers that prefix the tag with "TRuntime." and check its level before writing.
 */
package logging

import android.util.Log

/** Logs under "TRuntime.<tag>" when that tag's level is enabled. */
object TransportLog {
    @JvmStatic
    fun debug(tag: String, format: String, arg: Any?) {
        val name = "TRuntime.$tag"
        // String.format runs only after the level check passes, so a disabled tag pays no
        // formatting cost.
        if (Log.isLoggable(name, Log.DEBUG)) Log.d(name, String.format(format, arg))
    }

    @JvmStatic
    fun error(tag: String, message: String, error: Throwable) {
        val name = "TRuntime.$tag"
        if (Log.isLoggable(name, Log.ERROR)) Log.e(name, message, error)
    }
}
