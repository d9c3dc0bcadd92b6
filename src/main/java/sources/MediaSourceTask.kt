/*
 * A single-method interface taking one nullable MediaSourceEvent, usable as a lambda.
 */
package sources

import sourceevents.MediaSourceEvent

fun interface MediaSourceTask {
    fun handleEvent(event: MediaSourceEvent?)
}
