/*
 * Holds a processor that receives a nullable state event with an integer code.
 */
package workstate

import work.DownloadStateEvent

class DownloadStateHolder(@JvmField val processor: DownloadStateProcessor)

fun interface DownloadStateProcessor {
    fun updateState(event: DownloadStateEvent?, code: Int)
}
