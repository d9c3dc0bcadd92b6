package o8

import android.content.Context

// App object: a() is the guard run before the context is used.
class f_2(val context: Context) {
    var checks = 0

    fun a() {
        checks++
    }
}
