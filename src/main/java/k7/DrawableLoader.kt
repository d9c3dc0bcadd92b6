/*
 * Loads a drawable by resource id through Context.getDrawable, which throws if the id is unknown.
 */
package k7

import android.content.Context
import android.graphics.drawable.Drawable

object DrawableLoader {
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = context.getDrawable(id)
}
