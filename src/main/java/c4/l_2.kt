package c4

import android.content.Context

// A receiver (c) registered on a context (b).
class l_2(val b: Context, val c: h1.a_2)
