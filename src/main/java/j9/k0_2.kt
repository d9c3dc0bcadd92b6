package j9

import android.content.Intent

// An intent being processed and the completion of its work (b).
class k0_2(val intent: Intent, val b: WorkCompletion)

fun interface WorkCompletion {
    fun d(result: Any?)
}
