/*
 * Holds a GlObjectsProvider, whose single method release takes an EGLDisplay.
 */
package n1

import android.opengl.EGLDisplay

class c1_2(val glObjectsProvider: GlObjectsProvider)

fun interface GlObjectsProvider {
    fun release(display: EGLDisplay)
}
