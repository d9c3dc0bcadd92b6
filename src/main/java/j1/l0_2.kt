/*
 * Adapts an Android Handler to p_2; post returns Handler.post's result, which is false when the
 * looper is exiting.
 */
package j1

import android.os.Handler

class l0_2(private val handler: Handler) : p_2 {
    override fun post(runnable: Runnable): Boolean = handler.post(runnable)
}
