package a7

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet

// Styled attributes c read for a view.
class e_2(@JvmField val c: TypedArray) {
    fun n(index: Int): ColorStateList? = c.getColorStateList(index)

    fun D() = c.recycle()

    companion object {
        @JvmStatic
        fun y(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int) =
            e_2(context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
    }
}
