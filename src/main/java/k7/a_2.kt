package k7

import android.content.Context
import android.graphics.drawable.Drawable

object a_2 {
    @JvmStatic
    fun o(context: Context, id: Int): Drawable? = context.getDrawable(id)
}
