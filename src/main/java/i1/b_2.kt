package i1

import android.graphics.Bitmap

// A subtitle cue, text or bitmap.
class b_2(
    val text: CharSequence?,
    val textAlignment: Any?,
    val multiRowAlignment: Any?,
    val bitmap: Bitmap?,
    val line: Float,
    val lineType: Int,
    val lineAnchor: Int,
    val position: Float,
    val positionAnchor: Int,
    val textSizeType: Int,
    val textSize: Float,
    val size: Float,
    val bitmapHeight: Float,
    val windowColorSet: Boolean,
    val windowColor: Int,
    val verticalType: Int,
    val shearDegrees: Float,
    val zIndex: Int
)
