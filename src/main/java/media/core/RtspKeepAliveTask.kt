package media.core

import android.os.Handler
import android.os.Looper

// Sends OPTIONS every delayMs, so that the server keeps the session.
class RtspKeepAliveTask(@JvmField val session: RtspClientSession, @JvmField val delayMs: Long) : Runnable {
    @JvmField
    var isStarted = false
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    override fun run() {
        val sender = session.messageSender
        sender.sendRequest(sender.createRequest(4, session.sessionId, emptyMap(), session.uri))
        handler.postDelayed(this, delayMs)
    }
}
