package o

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

object TintHelper {
    // Tints the drawable with the color of the tint list for the state (SRC_IN unless a mode is
    // given). Without a tint list the filter is cleared.
    @JvmStatic
    fun tintDrawable(drawable: Drawable, tint: kd.TintInfo, state: IntArray) {
        val list = tint.tintList
        drawable.colorFilter = if (list == null) null else PorterDuffColorFilter(
            list.getColorForState(state, Color.TRANSPARENT), tint.tintMode ?: PorterDuff.Mode.SRC_IN
        )
    }
}
