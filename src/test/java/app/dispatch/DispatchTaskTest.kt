/*
 * Robolectric tests that DispatchTask(target, kind).run() sends each kind to the matching call on
 * its target: lifecycle events, serial draining, one-shot tasks, job cancelling, receiver
 * unregistering, bandwidth reports, service completion and release of GL objects. The targets
 * record each call in counters, flags or lists that the assertions then read, and ShadowLog is
 * read to confirm logged messages.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock.elapsedRealtime
import android.telephony.TelephonyManager
import androidx.lifecycle.Lifecycle.Event.*
import androidx.lifecycle.ProcessLifecycleOwner
import com.yandex.mapkit.offline_cache.internal.BackgroundDownloadInitializer
import io.appmetrica.analytics.impl.*
import java.util.Locale
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    /**
     * Shorthand that builds one DispatchTask per call and runs it on the test thread.
     */
    private fun run(target: Any?, kind: Int) = DispatchTask(target, kind).run()

    /**
     * True when any log under tag has exactly msg as its message.
     */
    private fun logged(tag: String, msg: String) = ShadowLog.getLogsForTag(tag).any { it.msg == msg }

    @Test fun lifecyclePauseThenStop() {
        // Kind 1 on an owner with no resumed count dispatches ON_PAUSE then ON_STOP and sets both
        // sent flags.
        val owner = ProcessLifecycleOwner().also { run(it, 1) }
        assertEquals(listOf(ON_PAUSE, ON_STOP), owner.registry.events)
        assertTrue(owner.pauseSent && owner.stopSent)
        // With resumedCounter at 1, nothing is dispatched.
        val resumed = ProcessLifecycleOwner().apply { resumedCounter = 1 }.also { run(it, 1) }
        assertTrue(resumed.registry.events.isEmpty())
    }

    @Test fun serialDrainSurvivesThrow() {
        val posted = ArrayList<Runnable>()
        // The lambda given to cb.h_2 only records runnables, so the test runs each drain step by
        // hand.
        val serial = cb.h_2 { posted.add(it) }
        var ran = 0
        serial.b.addAll(listOf(Runnable { error("x") }, Runnable { ran++ }))
        // The first task's throw escapes kind 3, but the next step is already posted, so one
        // failing task does not stall the queue.
        assertThrows(IllegalStateException::class.java) { run(serial, 3) }
        posted.single().run()
        assertEquals(1, ran)
        // Running that step runs the second task and posts nothing more once the queue is empty.
        assertEquals(1, posted.size)
    }

    @Test fun oneShotTaskAndJobCancel() {
        var ran = 0
        // Kind 5 run twice runs the task only once and clears holder.task.
        val holder = e.l_2 { ran++ }.also { run(it, 5); run(it, 5) }
        assertEquals(1, ran)
        assertNull(holder.task)
        // Kind 8 cancels with a null cause; a null target is expected not to throw.
        val job = zc.t0_2().also { run(it, 8); run(null, 8) }
        assertTrue(job.cancelled && job.cause == null)
    }

    @Test fun receiverFlagAndUnregister() {
        val calls = ArrayList<Any>()
        // Broadcasts reach the callback only while flag.a is false, so the second send adds
        // nothing.
        val flag = h1.ReceiverFlag(false)
        val receiver = h1.a_2(h1.PlayerHolder { r, v -> calls.add(r to v) }, flag)
        val app = getApplication()
        app.registerReceiver(receiver, IntentFilter("x"), Context.RECEIVER_EXPORTED)
        // Idles the main looper so the receiver has run before the next line.
        fun send() = app.sendBroadcast(Intent("x")).also { shadowOf(android.os.Looper.getMainLooper()).idle() }
        send()
        flag.a = true
        send()
        assertEquals(listOf(3 to false), calls)
        // Kind 10 unregisters the receiver from the application.
        run(c4.l_2(app, receiver), 10)
        assertTrue(shadowOf(app).registeredReceivers.isEmpty())
    }

    @Test fun meterUsesTelephonyCountry() {
        val app = getApplication()
        // The report expects the telephony country "de" upper-cased to DE.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("de")
        val meter = i2.BandwidthMeter(app, false, mapOf(2 to 5L))
        // With h 250 ms back, the switch to type 2 reports (250, 7, 5): elapsed time, i's 7 and
        // the map value for type 2; then i resets to 0, h to now, f.a empties and f.c becomes -1.
        meter.g = 1
        meter.i = 7
        meter.h = elapsedRealtime() - 250
        meter.f.a.add(9)
        val listener = i2.f_2(meter)
        // The lambda returns 2, the network type handed to the listener under kind 18.
        run(j1.x_2(listener) { 2 }, 18)
        assertEquals("2 DE 0 ${elapsedRealtime()} [] -1", meter.run { "$n $o $i $h ${f.a} ${f.c}" })
        assertEquals(listOf(Triple(250, 7L, 5L)), meter.reports)
    }

    @Test fun meterSkipsZeroOneEightAndUsesLocale() {
        val meter = i2.BandwidthMeter(null, true, emptyMap())
        val listener = i2.f_2(meter)
        // Types 1, 8 and 0 are expected to leave the meter untouched: no country and no report.
        for (type in listOf(1, 8, 0)) run(j1.x_2(listener) { type }, 18)
        assertTrue(meter.o == null && meter.reports.isEmpty())
        // Type 4 with a null context takes the default locale's country and reports (0, 0,
        // 1_000_000), the map having no entry.
        run(j1.x_2(listener) { 4 }, 18)
        assertEquals(Locale.getDefault().country, meter.o)
        assertEquals(listOf(Triple(0, 0L, 1_000_000L)), meter.reports)
    }

    @Test fun slowServiceLoggedAndCompleted() {
        val results = ArrayList<Any?>()
        // Kind 20 is expected to finish with a null result and log that the service took too long
        // for intent act.
        run(j9.k0_2(Intent("act")) { results.add(it) }, 20)
        assertEquals(listOf(null), results)
        assertTrue(logged("FirebaseMessaging", "Service took too long to process intent: act finishing."))
    }

    @Test fun pendingItemsRunUntilL() {
        val order = ArrayList<Int>()
        val processor = ka.e_2()
        // Item 2 sets processor.l, after which item 3 is not run.
        for (i in 1..3) processor.f.add(la.d_2 { order.add(i); if (i == 2) processor.l = "" })
        run(processor, 25)
        assertEquals(listOf(1, 2), order)
        processor.l = null
        val failing = la.d_2 { error("x") }.also { processor.f.add(0, it) }
        // A throwing item escapes run and stays at the head of f.
        assertThrows(IllegalStateException::class.java) { run(processor, 25) }
        assertSame(failing, processor.f[0])
    }

    @Test fun callsReachTargets() {
        val calls = ArrayList<String>()
        // Each target below counts or records the call its kind makes.
        val y = c2.e_2().also { run(it, 2) }
        val q = e.q_2().also { run(it, 6) }
        val jni = io.flutter.embedding.engine.FlutterJNI().also { run(fb.c_2(fb.EngineHandle(it)), 7) }
        val inner = ga.j_2(null).also { run(ga.j_2(it), 9) }
        // Only the view whose l0 returns true is expected to get g.
        for (shown in listOf(true, false)) run(ja.c_2(object : ja.ViewHandle {
            override fun l0() = shown
            override fun g() { calls.add("g") }
        }), 21)
        run(k2.d_2 { calls.add("e") }, 22)
        val counter = k2.x_2(5).also { run(it, 23) }
        val d0 = k2.d0_2().also { run(it, 24) }
        DispatchTask(n1.b0_2 { calls.add("z") }, n1.a0_2()).run()
        run(object : g1.m1_2 {
            override fun a(error: g1.j1_2) {}
            override fun c(width: Int, height: Int) {}
            override fun e(presentationTimeUs: Long, flag: Boolean) {}
            override fun f(frameRate: Float) {}
            override fun E() { calls.add("E") }
        }, 27)
        run(n1.f0_2 { task, flag -> calls.add("l ${task.b} $flag") }, 28)
        // Expected order: g from kind 21, e from 22, z from the two-argument task, E from 27, then
        // kind 28's task field b of 3 with true.
        assertEquals(listOf("g", "e", "z", "E", "l 3 true"), calls)
        // Kind 23 is expected to take the counter from 5 to 4.
        assertEquals(listOf(1, 1, 1, 4), listOf(y.runs, q.runs, d0.runs, counter.u))
        assertTrue(jni.fontManagerPrefetched && inner.repliedNotImplemented)
    }

    @Test fun sdkKindsReachStandIns() {
        // Kind 0 only has to run without throwing.
        run(g3.e_2(), 0)
        val init = BackgroundDownloadInitializer().also { run(it, 4) }
        val d2 = d2_2().also { run(it, 12) }
        val e = e_2().also { run(it, 13) }
        val t1 = t1_2().also { run(it, 14) }
        val args = arrayOf<Any?>(1).also { run(it, 15) }
        val y0 = y0_2().also { run(it, 16) }
        val v = io.flutter.plugin.platform.v_2().also { run(it, 17) }
        assertEquals(listOf(1, 1, 1, 1, 1), listOf(init.runs, d2.runs, e.runs, t1.runs, y0.runs))
        // Kind 15 hands over the very same array, and kind 17 passes false.
        assertTrue(t1_2.lastArgs === args && v.lastFlag == false)
    }

    @Test fun glReleaseAndLoggedFailure() {
        var released = 0
        // Kind 29 releases exactly once.
        run(n1.c1_2 { released++ }, 29)
        assertEquals(1, released)
        // Under kind -1, a throw during release does not propagate; it is logged under
        // MultiInputVG instead.
        run(n1.c1_2 { error("x") }, -1)
        assertTrue(logged("MultiInputVG", "Error releasing GlObjectsProvider"))
    }
}
