/*
 * Robolectric tests for RtspDispatchTask(target, kind, argument): each kind hands its argument to
 * a different call on the target, such as a callback, a view-transition end, a guard, a
 * back-invoker registration, a file-picker result, an audio-manager lookup, a looper post, a
 * network-type report, a wake-lock release or a stream copy. got collects what the targets
 * receive, in order, and idle() drains the main looper for work that is posted.
 */
package app.dispatch

import android.content.*
import android.net.*
import android.net.NetworkInfo.State.*
import android.os.*
import androidx.fragment.app.z
import audio.AudioSupport
import backpress.BackHandlerCallback
import callbacks.TaskCallback
import com.yandex.mapkit.offline_cache.internal.*
import executors.RunnableGuard
import filepicker.*
import helpers.WakeLockController
import io.appmetrica.analytics.impl.*
import mediautil.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import receivers.NetworkChangeTask
import work.*
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class RtspDispatchOtherTest {
    val got = mutableListOf<Any?>()
    val ctx: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds one task and runs it on the test thread.
     */
    fun run(target: Any?, kind: Int, argument: Any?) = RtspDispatchTask(target, kind, argument).run()
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun handsOnToItsTarget() {
        val payload = mediacore.PlayerEventPayload()
        val source = sourceevents.MediaSourceEvent(); val exo = playerevents.ExoPlayerEvent(); val state = DownloadStateEvent()
        // Kinds 0, 3, 8, 9 and 16 pass the argument straight to the callback; kind 16 also adds
        // code 3.
        run(fonts.TypefaceCallbackTask { got += it }, 0, android.graphics.Typeface.MONOSPACE)
        run(sources.MediaSourceTask { got += it }, 3, source)
        run(HandlerDispatcher { got += it }, 8, 8)
        run(playback.PlaybackListenerDispatcher { got += it }, 9, exo)
        run(workstate.DownloadStateHolder { event, code -> got += event to code }, 16, state)
        // Kind 29 passes the payload through WakeLockController to the backend.
        run(WakeLockController(player.MediaPlayerBackend { got += it }), 29, payload)
        val ok = TaskCallback(); val failed = TaskCallback(); val error = IOException()
        // Kind 28 completes ok with the holder's value; a throw goes into failed's failure
        // instead.
        run(tasks.ExoPlayerHolder { "v" }, 28, ok)
        run(tasks.ExoPlayerHolder { throw error }, 28, failed)
        val manager = DownloadSessionManager()
        // Each observer records whether lock is held; kind 15 calls both under it with flag false.
        repeat(2) { manager.observers += DownloadObserver { _, flag -> got += Thread.holdsLock(manager.lock) to flag } }
        run(manager, 15, null)
        assertEquals(listOf(android.graphics.Typeface.MONOSPACE, source, 8, exo, state to 3, payload, true to false, true to false, "v", error),
            got + ok.value + failed.failure)
    }

    @Test
    fun endsViewTransition() {
        val view = object : android.widget.FrameLayout(ctx) { override fun endViewTransition(view: android.view.View?) { got += "ended" to view } }
        // Kind 4 calls endViewTransition with a null view.
        run(view, 4, null)
        assertEquals(listOf("ended" to null), got)
    }

    @Test
    fun guardIsToldAlsoWhenTaskThrows() {
        val guard = RunnableGuard { got += "done" }
        // Kind 5 tells the guard after the Runnable even when it throws, and kind 22 does the same
        // with the roles swapped.
        runCatching { run(Runnable { error("x") }, 5, guard) }
        runCatching { run(guard, 22, Runnable { error("x") }) }
        // A null guard throws NullPointerException only after the task ran, since "ran" is
        // recorded.
        assertThrows(NullPointerException::class.java) { run(Runnable { got += "ran" }, 5, null) }
        assertEquals(listOf("done", "done", "ran"), got)
    }

    @Test
    fun addsBackInvokerObserver() {
        val activity = Robolectric.buildActivity(z::class.java).setup().get()
        // Kind 7 registers the callback with the activity's back-invoked dispatcher.
        val callback = BackHandlerCallback().also { run(activity, 7, it) }
        assertSame(activity.onBackInvokedDispatcher, callback.invoker)
    }

    /**
     * A result whose success may throw OutOfMemoryError and which may wrap a delegate.
     */
    inner class Rec(private val oom: Boolean, override val delegate: Any? = null) : FilePickerResult {
        override fun success(value: Any?) { if (oom) throw OutOfMemoryError(); got += value }
        override fun error(code: String, message: String?, details: Any?) { got += code }
    }

    @Test
    fun filePickerReportsPathErrorAndResult() {
        // Kind 10 reports the uri's path, and kind 11 turns an IOException into an error.
        run(FilePickerResultSink(Rec(false)), 10, Uri.parse("file:///a"))
        run(FilePickerResultSink(Rec(false)), 11, IOException())
        // Kind 12 passes the value on to the delegate; when its success throws OutOfMemoryError,
        // an out_of_memory error is reported instead.
        run(Rec(false, Rec(false)), 12, 42)
        run(Rec(false, Rec(true)), 12, 1)
        assertEquals(listOf("/a", "Error while saving file", 42, "out_of_memory"), got)
    }

    @Test
    fun audioManagerIsStoredThenConditionOpens() {
        val condition = ConditionVariable()
        // Kind 14 stores the audio service in AudioSupport, then opens the condition.
        run(ctx, 14, condition)
        assertTrue(condition.block(1))
        assertSame(ctx.getSystemService("audio"), AudioSupport.audioManager)
    }

    @Test
    fun newStateIsPostedOnlyToLiveLooper() {
        // Kind 23 applies the operator to state 1 and posts 2 to the listener on the main looper.
        run(SubscriptionHolder(1, LooperTaskPoster(Handler(Looper.getMainLooper()))) { got += it }, 23,
            functions.UnaryOperatorFunction { it as Int + 1 })
        idle()
        lateinit var loop: Looper
        // The thread prepares a looper and ends without looping; state still becomes 7, but
        // nothing is queued on that looper.
        Thread { Looper.prepare(); loop = Looper.myLooper()!! }.run { start(); join() }
        val dead = SubscriptionHolder(1, LooperTaskPoster(Handler(loop))) {}
        run(dead, 23, functions.UnaryOperatorFunction { 7 })
        assertEquals(listOf(2, 7, true), got + dead.state + loop.queue.isIdle)
    }

    @Test
    fun receiverReportsNetworkType() {
        val listener = ConnectivityReceiverTarget()
        val cm = shadowOf(ctx.getSystemService(ConnectivityManager::class.java))
        // Sets the active network, runs kind 25 and returns the type the listener was given.
        fun t(type: Int, sub: Int, state: NetworkInfo.State = CONNECTED): Int {
            cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, type, sub, true, state))
            run(NetworkChangeTask(listener, 1), 25, ctx)
            idle()
            return listener.networkType
        }
        val tm = shadowOf(ctx.getSystemService(android.telephony.TelephonyManager::class.java))
        fun display(override: Int) = tm.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, override))
        display(0)
        // Cases in order: disconnected, Wi-Fi, mobile with GPRS, type 4 with UMTS, LTE, type 5
        // with IWLAN, NR, unknown subtype, Ethernet and Bluetooth; IWLAN reports the same 2 as
        // Wi-Fi.
        assertEquals(listOf(1, 2, 3, 4, 5, 2, 9, 6, 7, 8),
            listOf(t(1, 0, DISCONNECTED), t(1, 0), t(0, 1), t(4, 3), t(0, 13),
                t(5, 18), t(0, 20), t(0, 0), t(9, 0), t(7, 0)))
        display(android.telephony.TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA)
        // LTE with an NR non-standalone display override reports 10 instead of 5.
        assertEquals(10, t(0, 13))
        // A context with no system services reports 0.
        run(NetworkChangeTask(listener, 1), 25, object : ContextWrapper(ctx) {
            override fun getSystemService(name: String) = null
        })
        assertEquals(0, listener.networkType)
        // Kind 24 registers the listener for connectivity broadcasts; with no active network it
        // reports 1.
        run(listener, 24, ctx)
        cm.setActiveNetworkInfo(null)
        ctx.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        assertEquals(1, listener.networkType)
    }

    @Test
    fun wakeLockIsReleasedOnlyWhileFlagIsSet() {
        val lock = (ctx.getSystemService("power") as PowerManager).newWakeLock(1, "t").apply { acquire() }
        val holder = WakeLockHolderTask(WakeLockController(lock))
        // Kind 26 releases only when its flag is true, and kind 27 with false also leaves the lock
        // held.
        run(holder, 26, AtomicBoolean(false))
        run(holder.controller, 27, AtomicBoolean(false))
        assertTrue(lock.isHeld)
        run(holder, 26, AtomicBoolean(true))
        // Polls up to 100 times, 20 ms apart, for the release to show.
        repeat(100) { if (lock.isHeld) Thread.sleep(20) }
        assertFalse(lock.isHeld)
    }

    @Test
    fun sdkCallsReachStandIns() {
        val job = BackgroundDownloadJob(); val init = BackgroundDownloadInitializer()
        val db = Db(); val l0 = L0(); val cd = cd_2(); val ig = ig(); val sg = sg()
        val pumped = java.io.ByteArrayOutputStream()
        // Kind 13 copies the input stream into the output stream.
        run(job, 6, init); run("pump".byteInputStream(), 13, pumped)
        run(db, 17, V()); run(l0, 18, null); run(cd, 19, null); run(ig, 20, sg); run(sg, 21, null)
        assertSame(init, job.initializer)
        assertEquals("pump", pumped.toString())
        assertEquals(List(5) { 1 }, listOf(db.calls, l0.calls, cd.calls, ig.calls, sg.calls))
    }
}
