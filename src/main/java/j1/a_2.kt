/*
 * Thin wrappers around the EGL14 default-display lookup and Log.e error logging.
 */
package j1

import android.opengl.EGL14
import android.opengl.EGLDisplay
import android.util.Log

object a_2 {
    fun getDefaultEglDisplay(): EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)

    fun logError(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}
