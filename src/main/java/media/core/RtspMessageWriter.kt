package media.core

import android.os.Handler
import android.os.Looper
import app.dispatch.RtspDispatchTask
import helpers.RtspRequestEncoder
import java.io.OutputStream

// The message channel of a session: writes each message to outputStream on looper's thread.
class RtspMessageWriter(@JvmField val outputStream: OutputStream, looper: Looper) {
    @JvmField
    val handler = Handler(looper)

    fun send(lines: List<*>) {
        val bytes = RtspRequestEncoder(RtspProtocolUtil.LINE_SEPARATOR, 0).encode(lines).toByteArray(Charsets.UTF_8)
        handler.post(RtspDispatchTask(this, bytes, lines))
    }
}
