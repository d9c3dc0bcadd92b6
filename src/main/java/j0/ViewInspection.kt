package j0

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.View

object ViewInspection {
    // Keeps the attribute data for view inspection where the platform supports it (API 29).
    @JvmStatic
    fun saveAttributeData(view: View, context: Context, styleable: IntArray, set: AttributeSet?, array: TypedArray, defStyleAttr: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.saveAttributeDataForStyleable(context, styleable, set, array, defStyleAttr, 0)
        }
    }
}
