/*
 * Callback that receives one reply value of any type.
 */
package messages

fun interface ReplyListener {
    fun onReply(reply: Any?)
}
