package zb

import b9.Handler
import j9.MessageCodec
import messages.ReplyListener
import x.Errors
import java.util.IdentityHashMap

class Channel(val host: ChannelHost)

class ChannelHost(val api: ChannelApi)

class ChannelApi(val registry: Any?, val source: Any?) {
    // Instances tracked by the registry go out as their identifiers.
    fun codec(): MessageCodec = object : MessageCodec() {
        override fun write(value: Any?) = (registry as Registry).ids[value] ?: value
    }
}

// The instance manager: native instances by identity, with their identifiers.
class Registry {
    @JvmField val ids = IdentityHashMap<Any?, Long>()

    fun contains(instance: Any?) = ids.containsKey(instance)
}

// Kind 3 reads a pigeon answer to a call with no result: [] is a success and [code, message,
// details] an error; no answer means nothing listens on the channel.
class Reply(val handler: Handler, kind: Int) : ReplyListener {
    override fun onReply(reply: Any?) {
        val list = reply as List<*>?
        handler.onResult(
            when {
                list == null -> Errors.create("channel-error", "Unable to establish connection on channel.", "")
                list.size > 1 -> Errors.create(list[0] as String, list[1] as String?, list[2])
                else -> Unit
            }
        )
    }
}
