/*
 * A callback given a nullable progress event and a reschedule flag.
 */
package work

import workprogress.DownloadProgressEvent

fun interface DownloadObserver {
    fun onExecuted(event: DownloadProgressEvent?, needsReschedule: Boolean)
}
