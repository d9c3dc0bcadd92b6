/*
 * Posts runnables to the wrapped Handler and returns whether the queueing succeeded.
 */
package mediautil

import android.os.Handler

class LooperTaskPoster(@JvmField val handler: Handler) {
    fun post(task: Runnable) = handler.post(task)
}
