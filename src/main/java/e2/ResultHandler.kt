package e2

import c4.CallbackAdapter
import messages.ReplyListener
import x.Errors

// Reads a pigeon answer: [value] is a success, [code, message, details] an error, and no list
// means nothing listens on the channel. Only kind 14 (getTileOverlayTile) is built.
class ResultHandler(val callback: CallbackAdapter, kind: Int, val channelName: String) : ReplyListener {
    override fun onReply(reply: Any?) {
        val list = reply as? List<*>
        when {
            list == null -> callback.error(
                Errors.create("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
            )
            list.size > 1 -> callback.error(Errors.create(list[0] as String, list[1] as String?, list[2]))
            else -> callback.success(list[0])
        }
    }
}
