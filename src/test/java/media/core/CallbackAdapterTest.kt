/*
 * Tests CallbackAdapter, which pairs a target object with an integer kind and acts as a different
 * callback depending on the two. It serves as an HTTP sender, reply handler, update poster,
 * completion handler, consumer, listener or metrics invoker, class matcher, or constructor caller.
 * Each test builds real or stub targets, calls one method on the adapter, and then checks the
 * target or the returned value.
 */
package media.core

import analytics.MetricsCollector
import android.content.Intent
import android.os.PowerManager
import android.view.View
import android.widget.*
import callbacks.TaskCallback
import captions.CaptionGroup
import com.google.common.collect.ImmutableList
import com.sun.net.httpserver.HttpServer
import common.*
import encoders.RequestEncoder
import engine.*
import holders.ValueHolder
import io.appmetrica.analytics.flutter.pigeon.Pigeon
import io.appmetrica.analytics.impl.*
import java.io.*
import java.lang.reflect.Proxy
import java.net.*
import java.util.concurrent.*
import java.util.zip.*
import json.*
import load.LoadData
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import payloads.BatchedRequest
import player.PlayerCore
import serialization.SerializationException
import services.*
import subtitles.*
import transport.TransportBackend

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * built is true only if the field initializer ran, which lets the construct test tell a
     * constructor call from an instance made without one.
     */
    class Plain { var built = true }
    class Boom { init { error("boom") } }

    @Test
    fun sendRequest() {
        var seen = ""
        val ip = "127.0.0.1"
        val server = HttpServer.create(InetSocketAddress(ip, 0), 0)
        // The handler gunzips every request body and records it with the api key header. It
        // answers with a status taken from the path: /307 gives 307, while /gz and /plain are not
        // numbers and give 200. Only /gz gzips the reply.
        server.createContext("/") { ex ->
            seen = "${ex.requestHeaders["X-goog-api-key"]} " + GZIPInputStream(ex.requestBody).reader().readText()
            val path = ex.requestURI.path
            var reply = """{"x":[1],"nextRequestWaitMillis":"7"}""".toByteArray()
            if (path == "/gz") {
                ex.responseHeaders.add("Content-Encoding", "gzip")
                reply = ByteArrayOutputStream().also { b -> GZIPOutputStream(b).use { it.write(reply) } }.toByteArray()
            }
            // Location is sent on every reply, but only the 307 result reports it as redirect.
            ex.responseHeaders.add("Location", "http://$ip/new")
            ex.sendResponseHeaders(path.drop(1).toIntOrNull() ?: 200, reply.size.toLong())
            ex.responseBody.use { it.write(reply) }
        }
        server.start()
        val enc = ObjectEncoder { v, out -> out.add("logRequest", (v as BatchedRequest).requests) }
        val config = JsonEncoderConfig(mapOf(BatchedRequest::class.java to enc), mapOf(), { v, _ -> throw SerializationException("$v") }, true)
        val adapter = CallbackAdapter(TransportBackend(RequestEncoder(config), 5000), 0)
        fun send(path: String, key: String? = null, item: Any = "a") =
            adapter.sendRequest(ValueHolder(URL("http://$ip:${server.address.port}$path"), key, BatchedRequest(listOf(item, 1))))
        fun TransportResponse.all() = "$statusCode $redirect $nextRequestWaitMillis"
        assertEquals("200 null 7", send("/gz", "k1").all())
        assertEquals("""[k1] {"logRequest":["a",1]}""", seen)
        assertEquals("200 null 7", send("/plain").all())
        assertTrue(seen.startsWith("null"))
        // On 307 and 503 the wait comes back as 0, so the 7 in the body is not reported for these
        // statuses.
        assertEquals("307 http://$ip/new 0", send("/307").all())
        assertEquals("503 null 0", send("/503").all())
        // Plain has no encoder in the config, so the fallback throws SerializationException; the
        // adapter reports 400 instead of throwing.
        assertEquals(400, send("/gz", item = Plain()).statusCode)
        server.stop(0)
        assertEquals(500, send("/gz").statusCode)
    }

    @Test
    fun onReply() {
        val seen = ArrayList<Boolean>()
        val adapter = CallbackAdapter(CallbackAdapter(keyboard.KeyResponseHandler { seen.add(it) }, 0), 0)
        // A reply with handled true gives true, while a null reply and one without the key both
        // give false, passed through two nested adapters.
        for (reply in listOf(JSONObject("""{"handled":true}"""), null, JSONObject("{}"))) adapter.onReply(reply)
        assertEquals(listOf(true, false, false), seen)
    }

    @Test
    fun dispatchPostsUpdateToCore() {
        var posted: Runnable? = null
        val core = PlayerCore { posted = it }
        val update = PlayerUpdate()
        // dispatch only hands a Runnable to the core's poster; the update lands when that Runnable
        // runs.
        CallbackAdapter(ServiceHolder(core), 0).dispatch(update)
        assertNull(core.lastUpdate)
        posted!!.run()
        assertSame(update, core.lastUpdate)
    }

    @Test
    fun onComplete() {
        val lock = app.getSystemService(PowerManager::class.java)!!.newWakeLock(1, "t").apply { acquire() }
        // The kind 11 adapter finds the lock by the id in the intent extra and releases it.
        WakefulIntents.activeLocks.put(3, lock)
        CallbackAdapter(Intent().putExtra(WakefulIntents.EXTRA_ID, 3), 11).onComplete(null)
        assertFalse(lock.isHeld)
        val callback = TaskCallback().apply { value = "pending" }
        CallbackAdapter(PendingWork(callback), 12).onComplete(null)
        assertNull(callback.value)
        val future = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)
        CallbackAdapter(future, 0).onComplete(null)
        assertTrue(future.isCancelled)
    }

    @Test
    fun accept() {
        val out = ArrayList<Any?>()
        fun cues(start: Long, text: String) = TimedCues(ImmutableList.of(text), start, 200)
        val session = SubtitleSession(1000) { out.add(it) }
        val early = cues(0, "a")
        // Both cues end up in samples, but with session value 1000 only the cue at 800 is emitted.
        // The cue at 0 is emitted as well when the session is built with the value further below.
        CallbackAdapter(session, 8).run { accept(early); accept(cues(800, "hi")) }
        assertEquals(2, session.samples.size)
        val s = out.single() as EncodedSample
        // After timeUs 800, the sample's data holds, in order, a long 200, an int 1 and the text.
        DataInputStream(s.data.inputStream()).run { assertEquals(listOf(800L, 200L, 1, "hi"), listOf(s.timeUs, readLong(), readInt(), readUTF())) }
        CallbackAdapter(SubtitleSession(-9223372036854775807L) { out.add(it) }, 8).accept(early)
        assertEquals(2, out.size)
        val builder = ImmutableList.builder<Any>()
        CallbackAdapter(builder, 0).accept(early)
        assertEquals(listOf(early), builder.build())
    }

    @Test
    fun invoke() {
        val got = ArrayList<Any>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerListener::class.java)) { _, _, a -> got.add(a[0]); null }
        val player = PlayerCore {}.apply { channelLayout = ChannelLayout() }
        val values = listOf(ChannelLayout(), AudioSettings(), CaptionGroup(), StreamSurfaceView(app, player), MetadataInfo(), listOf("c"))
        // Kinds 18 to 23 each pass their value to the listener, except for the surface view, where
        // the player's channelLayout arrives instead.
        values.forEachIndexed { i, v -> CallbackAdapter(v, 18 + i).invoke(listener) }
        assertEquals(values.take(3) + player.channelLayout + values.drop(4), got)

        val m = MetricsCollector().apply { droppedFrames = 1; playedFrames = 2 }
        val timeline = PlaybackTimeline()
        // After these calls droppedFrames goes from 1 to 4 and playedFrames from 2 to 6. The
        // five-argument adapter copies the 5 from LoadData into ioErrorType.
        for (a in listOf(CallbackAdapter(timeline, 25), CallbackAdapter(DecodeStats(3, 4), 26), CallbackAdapter(null, null, LoadData(5), null, false))) a.invoke(m)
        assertEquals(listOf(timeline, 4, 6, 5), listOf(m.timeline, m.droppedFrames, m.playedFrames, m.ioErrorType))
    }

    @Test
    fun matches() {
        val a = CallbackAdapter(arrayOf(ImageView::class.java, TextView::class.java), 0)
        assertEquals(listOf(true, false), listOf(a.matches(TextView(app)), a.matches(View(app))))
    }

    @Test
    fun construct() {
        // Every construct failure surfaces as a RuntimeException, and a throwing constructor keeps
        // its own exception as the cause.
        fun fail(target: Any, kind: Int) = assertThrows(RuntimeException::class.java) { CallbackAdapter(target, kind).construct() }
        assertTrue((CallbackAdapter(Plain::class.java.getConstructor(), 28).construct() as Plain).built)
        val e = fail(Boom::class.java.getConstructor(), 28)
        assertEquals("Failed to invoke constructor 'media.core.CallbackAdapterTest\$Boom()' with no args", e.message)
        assertEquals("boom", e.cause!!.message)
        // A Class target with kind 0 yields a Plain whose built is false, so the instance is made
        // without running its initializer.
        assertFalse((CallbackAdapter(Plain::class.java, 0).construct() as Plain).built)
        assertTrue(fail(Runnable::class.java, 0).message!!.startsWith("Unable to create instance of interface java.lang.Runnable."))
    }

    @Test
    fun sdkCallsReachStandIns() {
        val i5 = I5().also { CallbackAdapter(it, 0).onWaitFinished() }
        val c2 = c2_2().also { CallbackAdapter(it, 0).apply(null) }
        val conv = Pigeon.AppMetricaConfigConverterPigeon().also { CallbackAdapter(it, 4).onMessage("m", null) }
        val link = Pigeon.InitialDeepLinkHolderPigeon().also { CallbackAdapter(it, 5).onMessage("m", null) }
        // Each stub counter reads 1, so each adapter forwarded its call exactly once.
        assertEquals("1111", "${i5.calls}${c2.calls}${conv.calls}${link.calls}")
    }
}
