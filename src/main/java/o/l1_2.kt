package o

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

object l1_2 {
    // Counts the drawables prepared for tinting; current platforms need no fix-up.
    @JvmField
    var prepared = 0

    @JvmStatic
    fun a(drawable: Drawable) {
        prepared++
    }

    // The mode of an XML tintMode value, or mode for an unknown one.
    @JvmStatic
    fun c(value: Int, mode: PorterDuff.Mode?): PorterDuff.Mode? = when (value) {
        3 -> PorterDuff.Mode.SRC_OVER
        5 -> PorterDuff.Mode.SRC_IN
        9 -> PorterDuff.Mode.SRC_ATOP
        14 -> PorterDuff.Mode.MULTIPLY
        15 -> PorterDuff.Mode.SCREEN
        16 -> PorterDuff.Mode.ADD
        else -> mode
    }
}
