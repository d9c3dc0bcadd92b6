package i1

import android.graphics.Color

// Cue builder. Unset numbers are Int.MIN_VALUE or -Float.MAX_VALUE.
class a_2 {
    var a: CharSequence? = null
    var e = -Float.MAX_VALUE // line
    var f = Int.MIN_VALUE // line type
    var g = Int.MIN_VALUE // line anchor
    var h = -Float.MAX_VALUE // position
    var j = Int.MIN_VALUE // text size type
    var k = -Float.MAX_VALUE // text size
    var l = -Float.MAX_VALUE // size
    var p = Int.MIN_VALUE // vertical type

    fun a(): b_2 = b_2(a, null, null, null, e, f, g, h, Int.MIN_VALUE, j, k, l, -Float.MAX_VALUE, false, Color.BLACK, p, 0f, 0)
}
