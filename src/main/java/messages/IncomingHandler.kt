/*
 * Callback that receives a message and an optional reply handle.
 */
package messages

import replies.ReplyHandle

fun interface IncomingHandler {
    fun onMessage(message: Any?, reply: ReplyHandle?)
}
