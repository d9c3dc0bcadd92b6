package j9

import lb.MessageBus
import messages.ReplyListener
import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer

// A message channel: encodes each message with the codec and decodes the answer for [send]'s reply.
class MessageCall(val messenger: MessageBus, val name: String, val codec: MessageCodec, taskQueue: Any?) {
    fun send(message: Any?, reply: ReplyListener?) {
        messenger.send(name, codec.encode(message), reply?.let { r -> { answer -> r.onReply(codec.decode(answer)) } })
    }
}

// JSON codec. Subclasses map values JSON cannot hold (such as instances) through [write].
open class MessageCodec {
    open fun write(value: Any?): Any? = value

    fun encode(message: Any?): ByteBuffer {
        val bytes = JSONArray().put(toJson(message)).toString().toByteArray()
        return ByteBuffer.allocateDirect(bytes.size).put(bytes).also { it.flip() }
    }

    fun decode(message: ByteBuffer?): Any? {
        if (message == null) return null
        val bytes = ByteArray(message.remaining())
        message.get(bytes)
        return fromJson(JSONArray(String(bytes)).opt(0))
    }

    private fun toJson(value: Any?): Any? {
        val written = write(value)
        return if (written is List<*>) JSONArray(written.map { toJson(it) }) else written ?: JSONObject.NULL
    }

    private fun fromJson(value: Any?): Any? = when (value) {
        is JSONArray -> List(value.length()) { fromJson(value.opt(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
