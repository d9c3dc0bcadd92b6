package c4

import android.content.Context

// A receiver registered on a context.
class l_2(val context: Context, val receiver: h1.a_2)
