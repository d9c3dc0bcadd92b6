/*
 * Drives three library paths as a caller would and prints the results instead of asserting on
 * them. The first builds a POST request with MultiState. The second runs an RTSP session that
 * sends OPTIONS and is then fed a 200 reply. The third saves a topic operation queue to
 * SharedPreferences and reads it back. The main looper is idled after each step that posts to it,
 * since the session's writer is given that looper.
 */
package example

import android.net.Uri
import android.os.Looper
import app.core.MultiState
import app.dispatch.DispatchTask
import app.dispatch.RtspDispatchTask
import immutables.ImmutableStringList
import java.io.ByteArrayOutputStream
import java.util.ArrayDeque
import media.core.RtspClientSession
import media.core.RtspMessageWriter
import messaging.RtspResponseTask
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Uses the library as a caller would and prints what it gives back.
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val builder = MultiState()
        builder.second = kd.o_2("https://example.test/upload")
        builder.header("Content-Type", "text/plain")
        builder.method("POST", kd.u_2())
        val request = builder.build()
        println("request: ${request.method} ${request.url.value} headers=${request.headers.a}")

        val wire = ByteArrayOutputStream()
        val session = RtspClientSession(Uri.parse("rtsp://camera.test/stream"), "example",
            RtspMessageWriter(wire, Looper.getMainLooper()), { message, _ -> println("error: $message") }, { _, _ -> })
        val sender = session.messageSender
        sender.sendRequest(sender.createRequest(4, null, emptyMap(), session.uri))
        shadowOf(Looper.getMainLooper()).idle()
        // Drops the bytes of the OPTIONS request, so the later print shows only what the session
        // wrote after the reply.
        wire.reset()
        val reply = listOf("RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, SETUP, PLAY", "", "")
        // The reply is fed by running the dispatch task directly on this thread; the idle that
        // follows lets any writes it posted reach wire.
        RtspDispatchTask(RtspResponseTask(session), 1, ImmutableStringList.copyOf(reply)).run()
        shadowOf(Looper.getMainLooper()).idle()
        println("sent after OPTIONS 200:\n$wire")

        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("topics", 0)
        val queue = MultiState.createQueue(prefs, null)
        (queue.fourth as ArrayDeque<String>).addAll(listOf("S!news", "U!sports"))
        DispatchTask(queue, 19).run()
        println("saved queue: ${prefs.getString("topic_operation_queue", null)}")
        // A second createQueue on the same prefs shows whether the saved string loads back into
        // the same entries.
        println("loaded queue: ${MultiState.createQueue(prefs, null).fourth}")
    }
}
