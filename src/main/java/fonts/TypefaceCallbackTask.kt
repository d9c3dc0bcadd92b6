package fonts

import android.graphics.Typeface

// Hands a loaded font to the callback that asked for it.
fun interface TypefaceCallbackTask {
    fun deliverTypeface(typeface: Typeface?)
}
