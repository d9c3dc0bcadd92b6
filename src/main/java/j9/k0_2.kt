package j9

import android.content.Intent

// An intent being processed (a) and the completion of its work (b).
class k0_2(val a: Intent, val b: WorkCompletion)

fun interface WorkCompletion {
    fun d(result: Any?)
}
