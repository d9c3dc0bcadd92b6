package j1

import android.os.Handler

class l0_2(private val handler: Handler) : p_2 {
    fun d(runnable: Runnable): Boolean = handler.post(runnable)
}
