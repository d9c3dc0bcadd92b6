/*
 * Robolectric tests for MultiState in several roles: a request builder, a subtitle cue source, a
 * saved-state setter, a persisted topic queue, a provider factory, a request-finalize hook and
 * main-thread helpers. Each test builds its inputs, drives one role and checks the results with
 * assertions. The shared application from RuntimeEnvironment supplies the preferences, the package
 * metadata and the context these roles use.
 */
package app.core

import android.app.Activity
import android.graphics.Bitmap
import android.os.*
import android.util.Base64
import app.dispatch.DispatchTask
import app.tasks.TaskRunnable
import java.io.ByteArrayOutputStream
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import p3.c_2
import x3.TransformationRequest

@RunWith(RobolectricTestRunner::class)
class MultiStateTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Runs f, requires it to throw IllegalArgumentException and returns the message, so tests can
     * compare exact error texts.
     */
    private fun iae(f: () -> Unit) = assertThrows(IllegalArgumentException::class.java, f).message

    @Test
    fun requestBuilder() {
        val b = MultiState()
        val body = kd.u_2()
        // Building before any url is set must fail with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { b.build() }
        b.second = kd.o_2("http://h/")
        b.header("X", "1")
        // Headers differing only in case: the assertion expects only the later one, lower-case "x"
        // with "2", to remain.
        b.header("x", "2")
        b.method("PUT", body)
        val r = b.build()
        // With no tag added, tags is expected to be dc.t_2.a itself.
        assertEquals(listOf(listOf("x", "2"), "PUT", body, dc.t_2.a), listOf(r.headers.a, r.method, r.body, r.tags))
        (b.first as MutableMap<Any?, Any?>)["t"] = 1
        assertEquals(mapOf("t" to 1), b.build().tags)
        // An empty name, POST without a body and GET with a body each fail with their own message.
        assertEquals("method.isEmpty() == true", iae { b.method("", null) })
        assertEquals("method POST must have a request body.", iae { b.method("POST", null) })
        assertEquals("method GET must not have a request body.", iae { b.method("GET", body) })
    }

    @Test
    fun subtitle() {
        val png = ByteArrayOutputStream()
        // A real 2x2 PNG, so the image cue's bitmap can be checked as non-null.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, png)
        // Runs with extra spaces and a span styled "del"; the expected cue text "Hi you" has the
        // spaces collapsed and lacks the span's "(x)".
        val text = listOf(c_2(null, " Hi  "), c_2("span", style = "del", children = listOf(c_2(null, "(x)"))), c_2(null, " you "))
        // Four children: an image div and a text p over 0..10, a div whose image id has no entry,
        // and a p over 5..20.
        val root = c_2("body", regionId = "r", children = listOf(c_2("div", start = 0, end = 10, imageId = "img"),
            c_2("div", imageId = "none"), c_2("p", start = 0, end = 10, children = text), c_2("p", start = 5, end = 20)))
        val images = hashMapOf("img" to Base64.encodeToString(png.toByteArray(), 0))
        val s = MultiState(root, hashMapOf("del" to { p3.a_2() }), hashMapOf("r" to p3.f_2(.1f, .2f, 1, 2, .5f, .3f, 3, .05f, 4)), images)
        // Times 0, 10, 5 and 20 sort to 0, 5, 10, 20: four events, the second is 5, the next index
        // after 5 is 2 (time 10), and nothing follows 20, giving -1.
        assertEquals(listOf(4, 5, 2, -1), listOf(s.getEventTimeCount(), s.getEventTime(1).toInt(), s.getNextEventTimeIndex(5), s.getNextEventTimeIndex(20)))
        // At time 2, inside 0..10 and before 5, two cues are expected: the image first, then the
        // text.
        val (image, cue) = s.getCues(2).also { assertEquals(2, it.size) }
        // Region r's values map onto the cues: .1 position, .2 line, .3 image height, .5 size, .05
        // text size, and 1, 2, 3, 4 as line type, line anchor, text size type and vertical type.
        assertEquals(listOf(true, .1f, .2f, .3f), listOf(image.bitmap != null, image.position, image.line, image.bitmapHeight))
        assertEquals(listOf("Hi you", .1f, .2f, .5f, .05f, 1, 2, 3, 4), listOf(cue.text.toString(), cue.position, cue.line,
            cue.size, cue.textSize, cue.lineType, cue.lineAnchor, cue.textSizeType, cue.verticalType))
        // The root sets no regionId, yet the expected position .6 is the first value of the only
        // region entry.
        val plain = MultiState(c_2("body", children = listOf(c_2("div", imageId = "img"))), hashMapOf<Any, Any>(),
            hashMapOf("" to p3.f_2(.6f, .2f, 1, 2, .5f, .3f, 3, .05f, 4)), images)
        assertEquals(.6f, plain.getCues(0).single().position)
    }

    @Test
    fun savedStateSet() {
        val s = MultiState(mapOf("k" to 1))
        // Two entries are registered under "k", one in third and one in fourth.
        val e = List(2) { cd.b0_2(null) }
        (s.third as MutableMap<String, Any>)["k"] = e[0]
        (s.fourth as MutableMap<String, Any>)["k"] = e[1]
        // set(5, "k") is expected to write 5 into the first map and into each registered entry's
        // value.
        s.set(5, "k")
        assertEquals(listOf(5, 5, 5), listOf((s.first as Map<*, *>)["k"], e[0].value, e[1].value))
    }

    @Test
    fun topicQueue() {
        val prefs = app.getSharedPreferences("q", 0)
        // A stored value without any comma is expected to give an empty queue.
        prefs.edit().putString("topic_operation_queue", "abc").commit()
        assertTrue((MultiState.createQueue(prefs, null).fourth as ArrayDeque<*>).isEmpty())
        // Empty items are dropped: "a,,b," reads as a and b.
        prefs.edit().putString("topic_operation_queue", "a,,b,").commit()
        val q = MultiState.createQueue(prefs, null)
        val items = q.fourth as ArrayDeque<String>
        assertEquals(listOf("a", "b"), items.toList())
        items.add("c")
        // Kind 19 writes the queue back as each item followed by a comma.
        DispatchTask(q, 19).run()
        assertEquals("a,b,c,", prefs.getString("topic_operation_queue", null))
    }

    @Test
    fun factory() {
        // Wraps v in an object whose get returns v.
        fun p(v: Any) = object : bc.a_2 { override fun get() = v }
        val c = q6.c_2()
        val r = MultiState(p(Executor {}), p(object : m6.d_2 {}), p(c), p(object : s6.d_2 {}), p(object : t6.c_2 {})).get()
        // The scheduler passed third must reach the scheduler field of q6.a_2 unchanged.
        assertSame(c, (r as q6.a_2).scheduler)
    }

    @Test
    fun requestFinalized() {
        val posted = ArrayList<Runnable>()
        // Captures each posted Runnable instead of running it, so the test can inspect what was
        // posted.
        val poster = j1.l0_2(object : Handler(Looper.getMainLooper()) {
            override fun sendMessageAtTime(msg: Message, uptimeMillis: Long) = posted.add(msg.callback)
        })
        val req = TransformationRequest(720, "audio/mp4a-latm", "video/avc", 0)
        val s = MultiState(null, poster, req, AtomicInteger(3), req)
        // An audio field holding a video MIME type is rejected.
        assertEquals("Not an audio MIME type: video/avc", iae { s.onRequestFinalized(req.copy(audioMimeType = "video/avc")) })
        s.onRequestFinalized(req.copy(audioMimeType = "AUDIO/MP3", videoMimeType = "video/hevc"))
        // Nothing is posted before the third finalize.
        assertTrue(posted.isEmpty())
        // The third call posts one kind-13 task whose request merges all three calls: height 1080,
        // HDR mode 2, video/hevc, and AUDIO/MP3 normalized to audio/mpeg.
        s.onRequestFinalized(req.copy(outputHeight = 1080, hdrMode = 2))
        val t = posted.single() as TaskRunnable
        assertEquals(listOf(13, TransformationRequest(1080, "audio/mpeg", "video/hevc", 2)), listOf(t.kind, t.second))
        // A fourth call, past the count of 3, is expected to throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { s.onRequestFinalized(req) }
        // With a count of 1 and a request equal to the original, nothing is posted.
        MultiState(null, poster, req, AtomicInteger(1), req).onRequestFinalized(req)
        assertEquals(1, posted.size)
    }

    @Test
    fun helpers() {
        var ran = 0
        // With an Activity as the fourth argument, the block runs at once, so the count is already
        // 1 before the looper idles.
        MultiState(null, null, null, Robolectric.buildActivity(Activity::class.java).get(), null).runOnMainThread { ran++ }
        val s = MultiState(null, o8.f_2(app), null, app, null)
        // With the application as the fourth argument, the block only runs once the main looper
        // idles.
        s.runOnMainThread { ran++ }
        assertEquals(1, ran)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, ran)
        // Repeated calls are expected to return the same delegate.
        assertSame(s.getOrCreateDelegate(), s.getOrCreateDelegate())
        // The installation-id flag stays off until the package's application metadata sets it to
        // true.
        assertFalse(s.isInstallationIdEnabled())
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putBoolean("firebase_messaging_installation_id_enabled", true) }
        assertTrue(s.isInstallationIdEnabled())
        // logError is expected to log under WebChromeClientImpl, starting with the exception's
        // simple class name and then its message.
        MultiState.logError(RuntimeException("boom"))
        assertTrue(ShadowLog.getLogsForTag("WebChromeClientImpl")[0].msg.startsWith("RuntimeException, Message: boom"))
    }
}
