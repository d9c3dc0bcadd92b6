// Stand-in for the Flutter engine's messenger that a plugin is handed: it keeps each channel
// message with its reply callback, so the Dart side can answer it later.
package io.flutter.embedding.engine.dart

import lb.MessageBus
import java.nio.ByteBuffer

class DartMessenger : MessageBus {
    class Message(val channel: String, val data: ByteBuffer?, val reply: ((ByteBuffer?) -> Unit)?)

    @JvmField val messages = ArrayList<Message>()

    override fun send(channel: String, message: ByteBuffer?, reply: ((ByteBuffer?) -> Unit)?) {
        messages.add(Message(channel, message, reply))
    }
}
