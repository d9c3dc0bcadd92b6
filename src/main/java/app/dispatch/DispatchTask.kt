/*
 * Wraps one of many small actions as a Runnable, chosen by an integer kind that is fixed when the
 * task is built. run() casts target to the type that kind expects, so a kind paired with the wrong
 * target fails with ClassCastException only when run() runs. Kind 3 drains a serial queue by
 * re-submitting itself, and kinds 18 and 19 change shared state under the target's own lock; kind
 * 19 writes the MultiState queue that createQueue reads. Every kind not listed, including negative
 * numbers and numbers above 28, takes the else branch.
 */
package app.dispatch

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.yandex.mapkit.offline_cache.internal.BackgroundDownloadInitializer
import com.yandex.mapkit.offline_cache.internal.BackgroundDownloadJob

import e.q_2

import g1.m1_2

import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.impl.t1_2
import io.appmetrica.analytics.impl.y0_2

import j1.x_2

import j9.k0_2

import java.util.ArrayDeque
import java.util.Locale

import k2.d0_2

import n1.a0_2
import n1.b0_2
import n1.c1_2
import n1.f0_2

import app.core.MultiState

import zc.t0_2

// Runs one of several small tasks on the target, selected by kind.
class DispatchTask(val target: Any?, val kind: Int) : Runnable {
    /**
     * Always builds a kind-26 task, which calls h.z() on the owner; the second argument is not
     * kept.
     */
    constructor(owner: b0_2, unused: a0_2) : this(owner, 26)

    override fun run() {
        when (kind) {
            0 -> target as g3.e_2
            1 -> {
                val owner = target as ProcessLifecycleOwner
                val registry = owner.registry
                // ON_PAUSE is sent only when resumedCounter is zero. ON_STOP also needs pauseSent, which is set here,
                // so a stop is never sent without a pause first.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            2 -> (target as c2.e_2).y()
            3 -> {
                val serial = target as cb.h_2
                val executor = serial.a
                val queue = serial.b
                val running = serial.c
                // The compareAndSet lets only one drain run at a time; a task that finds the flag
                // set returns at once, and the running drain re-submits itself. With A and B
                // queued, the first run executes A and submits a new kind-3 task, which executes B
                // and then stops because the queue is empty. The finally block keeps this going
                // even when a queued task throws.
                if (running.compareAndSet(false, true)) {
                    try {
                        queue.poll()?.run()
                    } finally {
                        running.set(false)
                        if (!queue.isEmpty()) {
                            executor.execute(DispatchTask(serial, 3))
                        }
                    }
                }
            }
            4 -> BackgroundDownloadJob.a(target as BackgroundDownloadInitializer)
            5 -> {
                val holder = target as e.l_2
                val pending = holder.task
                if (pending != null) {
                    pending.run()
                    // task is cleared only after run() returns, so a pending task that throws stays
                    // set.
                    holder.task = null
                }
            }
            6 -> q_2.a(target as q_2)
            7 -> (target as fb.c_2).engine.flutterJNI.prefetchDefaultFontManager()
            8 -> {
                // A null target is allowed here and does nothing.
                val job = target as t0_2?
                job?.e(null)
            }
            9 -> ((target as ga.j_2).b as ga.j_2).notImplemented()
            10 -> {
                val registration = target as c4.l_2
                // unregisterReceiver throws IllegalArgumentException if the receiver is no longer
                // registered.
                registration.context.unregisterReceiver(registration.receiver)
            }
            11 -> {
                val receiver = target as h1.a_2
                if (receiver.c.a) receiver.a.a.c0(3, false)
            }
            12 -> d2_2.a(target as d2_2)
            13 -> (target as io.appmetrica.analytics.impl.e_2).a()
            14 -> (target as t1_2).e()
            15 -> t1_2.a(target as Array<Any?>)
            16 -> (target as y0_2).o()
            17 -> (target as io.flutter.plugin.platform.v_2).e(false)
            18 -> {
                val reference = target as x_2
                // The listener is held by a weak reference; once it has been collected, nothing
                // happens.
                val listener = reference.listener.get()
                if (listener != null) {
                    val networkType = reference.c.b()
                    val meter = listener.a
                    synchronized(meter) {
                        val previousType = meter.n
                        // Work is done only when the previous type is 0 or meter.e is set, and the
                        // type has changed or no country code is stored yet. For types 0, 1 and 8
                        // only meter.n is updated.
                        if ((previousType == 0 || meter.e) && (previousType != networkType || meter.o == null)) {
                            meter.n = networkType
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (meter.o == null) {
                                    val context = meter.a
                                    val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                                    val networkCountryIso = telephonyManager?.networkCountryIso
                                    // The country code comes from the telephony network country,
                                    // and falls back to the default locale's country when the
                                    // context or manager is null or the network country is empty.
                                    // It is computed once and kept in meter.o.
                                    val countryCode = if (context != null && telephonyManager != null && !TextUtils.isEmpty(networkCountryIso)) {
                                        y7.d_2.G(networkCountryIso)
                                    } else {
                                        y7.d_2.G(Locale.getDefault().country)
                                    }
                                    meter.o = countryCode
                                }
                                meter.l = meter.a(networkType)
                                val elapsed = SystemClock.elapsedRealtime()
                                // The reported interval is the time since meter.h, or 0 when
                                // meter.g is not positive. With h = 1000 and now = 4000, 3000 is
                                // passed; the counters and sample window are then reset for the
                                // next interval.
                                meter.b(if (meter.g > 0) (elapsed - meter.h).toInt() else 0, meter.i, meter.l)
                                meter.h = elapsed
                                meter.i = 0L
                                meter.k = 0L
                                meter.j = 0L
                                val samples = meter.f
                                samples.a.clear()
                                samples.c = -1
                                samples.d = 0
                                samples.e = 0
                            }
                        }
                    }
                }
            }
            19 -> {
                val queueState = target as MultiState
                val items = queueState.fourth as ArrayDeque<String>
                // Locks the same deque that createQueue fills, and writes each item followed by
                // the separator, so [a, b] becomes "a,b,". An empty queue writes "", which
                // createQueue reads back as empty; apply() saves without blocking.
                synchronized(items) {
                    val editor = (queueState.first as SharedPreferences).edit()
                    val key = queueState.second as String
                    val builder = StringBuilder()
                    for (item in items) {
                        builder.append(item)
                        builder.append(queueState.third as String)
                    }
                    editor.putString(key, builder.toString()).apply()
                }
            }
            20 -> {
                val pending = target as k0_2
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + pending.intent.action + " finishing.")
                pending.b.d(null)
            }
            21 -> {
                val view = (target as ja.c_2).f
                if (view.l0()) view.g()
            }
            22 -> (target as k2.d_2).h.e()
            // The decrement is a plain read and write without a lock.
            23 -> (target as k2.x_2).u--
            24 -> d0_2.c(target as d0_2)
            25 -> {
                val processor = target as ka.e_2
                val pending = processor.f
                // Entries run in order from the front, and each is removed only after its runnable
                // returns, so an entry that throws stays queued. When a runnable makes processor.l
                // non-null, the loop stops after that entry is removed.
                while (!pending.isEmpty() && processor.l == null) {
                    pending[0].runnable.run()
                    pending.removeAt(0)
                }
            }
            26 -> (target as b0_2).h.z()
            27 -> (target as m1_2).E()
            28 -> {
                val graph = target as f0_2
                graph.a.l(n1.d0_2(graph, 3), true)
            }
            else -> {
                // Every kind not listed above lands here. A failure while releasing is logged, not
                // rethrown.
                val graph = target as c1_2
                try {
                    graph.glObjectsProvider.release(j1.a_2.getDefaultEglDisplay())
                } catch (e: Exception) {
                    j1.a_2.logError("MultiInputVG", "Error releasing GlObjectsProvider", e)
                }
            }
        }
    }
}
