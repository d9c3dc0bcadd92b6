package lb

import java.nio.ByteBuffer

// Sends binary messages on named channels; the receiving side may answer through [reply].
interface MessageBus {
    fun send(channel: String, message: ByteBuffer?, reply: ((ByteBuffer?) -> Unit)?)
}
