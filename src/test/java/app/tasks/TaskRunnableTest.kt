package app.tasks

import android.graphics.Bitmap
import android.net.Uri
import android.os.*
import app.core.MultiState
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.collect.ImmutableSet
import d9.ValueSupplier
import h1.MapsChannel
import i8.*
import io.appmetrica.analytics.billing.impl.j_2
import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import io.appmetrica.analytics.idsync.impl.n_2
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService as Fcm
import o1.Outcome
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import r8.*
import s8.*
import t0.Dispatch
import x3.*
import zb.*
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private fun run(first: Any?, kind: Int, second: Any?) = TaskRunnable(first, kind, second).run()

    @Test fun kind0FinishesJob() {
        val service = Robolectric.setupService(JobInfoSchedulerService::class.java)
        val params = android.app.job.JobParameters::class.java.constructors.first { it.parameterCount == 13 }
            .newInstance(null, "", 1, null, null, null, 0, false, false, false, null, null, null)
        service.jobFinished(params as android.app.job.JobParameters, true)
        run(service, 0, params)
        assertTrue(shadowOf(service).isJobFinished)
        assertFalse(shadowOf(service).isRescheduleNeeded)
    }

    @Test fun kind1ProvidesOnce() {
        val provider = DeferredProvider()
        val got = ArrayList<ValueSupplier>()
        provider.subscriber = { got += it }
        val supplier = ValueSupplier { 1 }
        run(provider, 1, supplier)
        assertEquals(supplier to null, provider.delegate to provider.subscriber)
        assertEquals(listOf(supplier), got)
        assertThrows(IllegalStateException::class.java) { run(provider, 1, supplier) }
    }

    @Test fun kind2QueuesUntilResolved() {
        val pending = DeferredList()
        val supplier = ValueSupplier { "v" }
        run(pending, 2, supplier)
        assertEquals(listOf(supplier), pending.providers)
        pending.values = ArrayList()
        run(pending, 2, supplier)
        assertEquals(listOf("v"), pending.values)
    }

    @Test fun kind4SetsThreadThenRuns() {
        val policy = StrictMode.ThreadPolicy.Builder().detectAll().build()
        var seen = ""
        run(ThreadConfig(10, policy), 4, Runnable { seen = "${Process.getThreadPriority(Process.myTid())} ${StrictMode.getThreadPolicy()}" })
        assertEquals("10 $policy", seen)
        run(ThreadConfig(5, null), 4, Runnable {})
        assertEquals("$policy", "${StrictMode.getThreadPolicy()}")
    }

    @Test fun kind5CompletesOrFails() {
        val c = Completer()
        run(Callable<Any?> { 7 }, 5, s1.CompleterHolder(c))
        val error = RuntimeException()
        run(Callable<Any?> { throw error }, 5, s1.CompleterHolder(c))
        assertEquals(7 to error, c.value to c.failure)
    }

    private fun askTile(suffix: String): Pair<Dispatch, DartMessenger.Message> {
        val bus = DartMessenger()
        val dispatch = Dispatch(q6.Request("id", tb.MapsApi(bus, suffix)), 3)
        run(dispatch, 6, tb.TileRequest(1, 2))
        return dispatch to bus.messages.single()
    }

    @Test fun kind6AsksDartForTile() {
        val codec = MapsChannel.codec()
        val (dispatch, message) = askTile("abc")
        val base = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile"
        assertEquals("$base.abc", message.channel)
        assertEquals(listOf("id", listOf(1, 2), 3), codec.decode(message.data))
        message.reply!!(codec.encode(listOf("tile")))
        assertEquals("tile" to 0L, dispatch.result to dispatch.latch.count)
        val (failed, plain) = askTile("")
        assertEquals(base, plain.channel)
        plain.reply!!(codec.encode(0))
        assertEquals(0L, failed.latch.count)
    }

    @Test fun kinds7And8RefreshAndLoadPreview() {
        val uri = Uri.parse("content://a")
        val preview = v1.Preview()
        preview.loadPending = true
        run(u1.Session(lazyOf(u1.Store(u1.Tracker(hashMapOf(uri to preview))))), 7, u1.Entry(uri))
        run(preview, 8, uri)
        assertEquals("1 false $uri", "${preview.refreshes} ${preview.loadPending} ${preview.uri}")
    }

    @Test fun kinds11And14RunUnderLock() {
        val order = ArrayList<String>()
        val lock = x1.BatchLock()
        val sink = BitmapSink { order += "${it.width} ${lock.prepared} ${Thread.holdsLock(lock.monitor)}" }
        val nested = TaskRunnable(sink, 14, Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888))
        run(x1.Batch({ order += "flush" }, lock), 11, nested)
        assertEquals(listOf("flush", "3 1 true"), order)
    }

    @Test fun kind12PublishesOutcome() {
        val receiver = x1.Receiver("opts")
        val outcome = Outcome(ImmutableSet.of(2))
        run(receiver, 12, outcome)
        assertEquals(Triple(outcome, "opts", 0), receiver.pending.get())
    }

    @Test fun kind13TellsListeners() {
        val player = j1.Player()
        val seen = ArrayList<Any>()
        player.listeners.add(q1.RequestListener { o, f -> seen.add(o to f) })
        val original = TransformationRequest(1080, null, null, 0)
        val poster = j1.l0_2(Handler(Looper.getMainLooper()))
        MultiState(player, poster, original, java.util.concurrent.atomic.AtomicInteger(1), original).onRequestFinalized(original.copy(outputHeight = 720))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(original to original.copy(outputHeight = 720)), seen)
    }

    private fun step(state: Int, label: String?): Loader {
        val outcome = Outcome(ImmutableSet.of(2))
        (outcome.entries as ListBuilder).add(Item(Item.Builder(Track(Track.Builder(g1.SegmentInfo.Builder(0, 1000, 9000))))))
        val loader = Loader()
        loader.state = state
        loader.stream = Stream(1)
        loader.tracks = Tracks(listOf(Group(outcome)))
        loader.timeline = Timeline(5000, 0)
        loader.headers.label = "old"
        run(Controller(Holder(loader), Triple(null, label, "d")), 15, ListBuilder().apply { add("h") })
        return loader
    }

    @Test fun kind15StepsLoader() {
        with(step(5, "l")) {
            assertEquals("[h] l d 6 2 4000", "${headers.items} ${headers.label} ${headers.detail} $state ${stream.state} $position")
        }
        with(step(6, null)) { assertEquals("old 1 1 null", "${headers.label} ${headers.flag} $advances $timeline") }
        with(step(4, null)) { assertEquals("4 1", "$state $advances") }
    }

    private fun postMessage(registered: Boolean): List<DartMessenger.Message> {
        val bus = DartMessenger()
        val registry = Registry()
        val channel = Channel(ChannelHost(ChannelApi(registry, bus)))
        if (registered) registry.ids[channel] = 4L
        run(channel, 16, "hi")
        return bus.messages
    }

    @Test fun elsePostsJavaScriptMessage() {
        val message = postMessage(true).single()
        assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", message.channel)
        assertEquals(listOf(4, "hi"), MapsChannel.codec().decode(message.data))
        assertTrue(postMessage(false).isEmpty())
    }

    @Test fun sdkKindsReachStandIns() {
        val intent = android.content.Intent().also { run(it, 3, CountDownLatch(1)) }
        val billing = j_2().also { run(it, 9, ProductInfo()) }
        val idSync = n_2().also { run(it, 10, RequestConfig()) }
        assertSame(intent, Fcm.flutterBackgroundExecutor.intent)
        assertNotNull(billing.product)
        assertNotNull(idSync.config)
    }
}
