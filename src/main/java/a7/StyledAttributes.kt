/*
 * Wraps a TypedArray from a context's styled attributes so callers can read color lists from it.
 * Call recycle once reading is done, and don't read afterwards.
 */
package a7

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet

// Styled attributes read for a view.
class StyledAttributes(@JvmField val array: TypedArray) {
    fun getColorStateList(index: Int): ColorStateList? = array.getColorStateList(index)

    fun recycle() = array.recycle()

    companion object {
        // The style resource argument is 0, so only the attribute set and defStyleAttr supply
        // values.
        @JvmStatic
        fun obtain(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int) =
            StyledAttributes(context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
    }
}
