/*
 * Calling e marks the job cancelled and stores the cause, which may be null.
 */
package zc

import java.util.concurrent.CancellationException

// A cancellable job.
class t0_2 {
    var cancelled = false
    var cause: CancellationException? = null

    fun e(cause: CancellationException?) {
        cancelled = true
        this.cause = cause
    }
}
