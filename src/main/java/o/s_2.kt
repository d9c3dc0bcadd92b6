package o

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

object s_2 {
    // Tints the drawable with the color of the tint list for the state (SRC_IN unless a mode is
    // given). Without a tint list the filter is cleared.
    @JvmStatic
    fun d(drawable: Drawable, tint: kd.h_2, state: IntArray) {
        val list = tint.a
        drawable.colorFilter = if (list == null) null else PorterDuffColorFilter(
            list.getColorForState(state, Color.TRANSPARENT), tint.b ?: PorterDuff.Mode.SRC_IN
        )
    }
}
