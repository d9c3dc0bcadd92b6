package n1

import android.opengl.EGLDisplay

class c1_2(val c: GlObjectsProvider)

fun interface GlObjectsProvider {
    fun J(display: EGLDisplay)
}
