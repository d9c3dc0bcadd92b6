/*
 * One Runnable carries out many unrelated deferred actions, picked by an integer kind and applied
 * to the two objects it was built with. Each branch casts first and second to the types it
 * expects, so a pair that does not match its kind fails with a ClassCastException when run is
 * called. Kinds 0 to 15 each have their own branch, and any other value treats the pair as a
 * JavaScript channel and a message string. Branches share no state except the objects passed in.
 * Kind 11 runs a second TaskRunnable while it holds a lock, so instances can nest.
 */
package app.tasks

import app.core.MultiState
import android.app.job.JobParameters
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import b9.Handler
import c4.CallbackAdapter
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableSet
import d9.ValueSupplier
import e2.ResultHandler
import g1.SegmentInfo
import h1.MapsChannel
import i8.ListBuilder
import ie.TrackSelector
import io.appmetrica.analytics.billing.impl.j_2
import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import io.appmetrica.analytics.idsync.impl.n_2
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import j1.Player
import j1.TimeUtil
import j9.MessageCall
import lb.MessageBus
import o1.Outcome
import q1.Callback
import q6.Request
import r8.DeferredList
import r8.DeferredProvider
import s1.CompleterHolder
import s8.Completer
import s8.ThreadConfig
import t0.Dispatch
import tb.MapsApi
import tb.TileRequest
import u1.Entry
import u1.Session
import u1.Store
import v1.Preview
import x.Errors
import x1.Batch
import x1.Receiver
import x3.BitmapSink
import x3.Controller
import x3.Group
import x3.Item
import x3.Loader
import x3.TransformationRequest
import zb.Channel
import zb.Registry
import zb.Reply
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the two objects it was created with.
 */
class TaskRunnable(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : Runnable {
    /**
     * Nothing is cached: each call re-reads kind, first and second, so running an instance twice
     * repeats its action.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The false flag tells JobScheduler that the finished job does not need
                // rescheduling.
                val service = first as JobInfoSchedulerService
                val params = second as JobParameters
                service.jobFinished(params, false)
            }
            1 -> {
                val deferredProvider = first as DeferredProvider
                val valueSupplier = second as ValueSupplier
                // A provider accepts one supplier, so once its delegate is anything but the
                // NOT_PROVIDED marker, a further call throws instead of replacing it.
                if (deferredProvider.delegate !== DeferredProvider.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The subscriber is taken and cleared and the delegate set inside one lock, so code
                // that locks the same provider never sees one change without the other. A pending
                // subscriber then gets the supplier.
                val subscriber = synchronized(deferredProvider) {
                    val pending = deferredProvider.subscriber
                    deferredProvider.subscriber = null
                    deferredProvider.delegate = valueSupplier
                    pending
                }
                // The subscriber runs after the lock is released, so its own code does not run
                // while the provider is held, and a null subscriber means nobody was waiting.
                subscriber?.invoke(valueSupplier)
            }
            2 -> {
                val deferredList = first as DeferredList
                val valueSupplier = second as ValueSupplier
                synchronized(deferredList) {
                    // A null values list means the list is still collecting suppliers, so this one
                    // is queued unread; otherwise get() is called at once and its result is
                    // appended while the list is still locked.
                    if (deferredList.values == null) {
                        deferredList.providers.add(valueSupplier)
                    } else {
                        deferredList.values.add(valueSupplier.get())
                    }
                }
            }
            3 -> {
                val intent = first as Intent
                val countDownLatch = second as CountDownLatch
                // The intent and the latch are handed unchanged to the shared background executor,
                // which runs the Dart callback in the background isolate.
                FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.executeDartCallbackInBackgroundIsolate(intent, countDownLatch)
            }
            4 -> {
                val threadConfig = first as ThreadConfig
                val runnable = second as Runnable
                // Priority and StrictMode policy apply to the thread running this task, so they
                // must be set here, before the wrapped runnable starts on the same thread.
                Process.setThreadPriority(threadConfig.priority)
                val threadPolicy = threadConfig.threadPolicy
                // With no policy configured, the thread keeps whatever StrictMode policy it
                // already had.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
            5 -> {
                val callable = first as Callable<Any?>
                val completerHolder = second as CompleterHolder
                val completer = completerHolder.value as Completer
                // Any Exception from the callable goes to the completer as a failure instead of
                // reaching the executing thread, while an Error still propagates.
                try {
                    completer.complete(callable.call())
                } catch (e: Exception) {
                    completer.fail(e)
                }
            }
            6 -> {
                val dispatch = first as Dispatch
                val mapTileRequest = second as TileRequest
                val request = dispatch.request as Request
                val mapsApi = request.second as MapsApi
                val tileOverlayId = request.first as String
                val delay = dispatch.delay
                val adapter = CallbackAdapter(dispatch, 4)
                val callback = CallbackAdapter(adapter, 3)
                val suffix = mapsApi.channelSuffix
                // The suffix is joined with a dot only when it is non-empty: suffix "a" gives
                // "...getTileOverlayTile.a", and an empty suffix leaves the base name as it is.
                val channelName = (
                    "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile" +
                    if (suffix.length > 0) "." + suffix else ""
                )
                val messenger = mapsApi.messenger
                val codec = MapsChannel.codec()
                // The arguments are sent in the order overlay id, tile request, delay, and the
                // reply goes to the callback chain through ResultHandler, which is also given the
                // channel name.
                MessageCall(messenger, channelName, codec, null).send(
                    listOf(tileOverlayId, mapTileRequest, delay),
                    ResultHandler(callback, 14, channelName)
                )
            }
            7 -> {
                val session = first as Session
                val entry = second as Entry
                val storeHolder = session.storeHolder
                // The entry's URI is the key of the Preview that is refreshed in the store
                // tracker's bundles.
                val uri = entry.uri
                ((storeHolder.value as Store).tracker.bundles[uri] as Preview).refresh(true)
            }
            8 -> {
                val preview = first as Preview
                val uri = second as Uri
                // loadPending is cleared before load is called, so the preview no longer counts as
                // pending by the time the load begins.
                preview.loadPending = false
                preview.load(uri)
            }
            9 -> {
                // Kinds 9 and 10 pass both objects unchanged to static helpers on the first
                // object's class.
                j_2.a(first as j_2, second as ProductInfo)
            }
            10 -> {
                n_2.a(first as n_2, second as RequestConfig)
            }
            11 -> {
                val batch = first as Batch
                val taskRunnable = second as TaskRunnable
                // The sink is flushed before the monitor is taken, and the nested runnable then
                // runs only after prepare, with the monitor held for its whole run.
                batch.sink.flush()
                val lock = batch.lock
                synchronized(lock.monitor) {
                    lock.prepare()
                    taskRunnable.run()
                }
            }
            12 -> {
                val receiver = first as Receiver
                val outcome = second as Outcome
                // The outcome is wrapped together with the receiver's options and 0, and the
                // result replaces whatever pending holds.
                receiver.pending.set(receiver.wrap(outcome, receiver.options, 0))
            }
            13 -> {
                val state = first as MultiState
                val request = second as TransformationRequest
                (state.first as Player).sendEvent(-1, Callback(state, request))
            }
            14 -> {
                (first as BitmapSink).set(second as Bitmap)
            }
            15 -> {
                val controller = first as Controller
                val builder = second as ListBuilder
                val holder = controller.holder
                // The built items are always appended to the loader's headers, while label and
                // detail replace the current values only when the request carries non-null ones.
                val items = builder.build()
                val request = controller.request
                val label = request.second as String?
                val detail = request.third as String?
                val loader = holder.target as Loader
                val headers = loader.headers
                (headers.items as ListBuilder).addAll(items)
                if (label != null) {
                    headers.label = label
                }
                if (detail != null) {
                    headers.detail = detail
                }
                loader.pendingResult = null
                val state = loader.state
                // Any state other than 1 is handled here: 5 moves to 6 and starts the stream, 6
                // drops the timeline and advances, and every other value advances straight away.
                if (state != 1) {
                    if (state == 2) {
                        loader.stream = null
                        loader.state = 3
                        throw NullPointerException()
                    }
                    if (state == 3) {
                        loader.state = 4
                        throw NullPointerException()
                    }
                    if (state == 5) {
                        loader.state = 6
                        val tracks = loader.tracks
                        // Only the first item of the first group is used to pick the segment that
                        // bounds the selection.
                        val item = (tracks.groups[0] as Group).items[0] as Item
                        val timeline = loader.timeline
                        val segment = item.track.segment
                        val offset = segment.offset
                        val end = segment.end
                        val selected = TrackSelector.select(
                            loader.tracks, timeline.position, end, timeline.start, true, true
                        )
                        val stream = loader.stream
                        // The stream must still be in state 1, or checkState throws
                        // IllegalStateException, and it is marked 2 before it is started.
                        Preconditions.checkState(stream.state == 1)
                        stream.state = 2
                        // The start offset is relative to the segment: a timeline position of 5000
                        // with a segment offset of 1000 gives 4000.
                        loader.start(selected, loader.stream, loader.startPosition, timeline.position - offset)
                    } else if (state == 6) {
                        loader.timeline = null
                        // Dropping the timeline and setting the header flag to 1 come before the
                        // loader advances, so the advance sees both changes.
                        headers.flag = 1
                        Loader.advance(loader)
                    } else {
                        Loader.advance(loader)
                    }
                    return
                }
                // State 1 moves the loader to 2 and rebuilds its tracks, copying every group and
                // every item, but only the first item of each group gets a changed segment.
                loader.state = 2
                val tracks = loader.tracks
                // Every rebuilt group is created from an Outcome holding the one-element set {2}.
                val singleSet = ImmutableSet.of(2)
                val copy = tracks.copy()
                val groups = tracks.groups
                val list = ArrayList<Group>()
                for (i in 0 until groups.size) {
                    val groupItems = (groups[i] as Group).items
                    val itemList = ArrayList<Item>()
                    var j = 0
                    while (j < groupItems.size) {
                        val item = groupItems[j] as Item
                        val itemBuilder = item.buildUpon()
                        val track = item.track
                        if (j == 0) {
                            // Re-create the first item's segment with its start normalised.
                            val segmentBuilder = track.segment.buildUpon()
                            val start = track.segment.start
                            val shifted = TimeUtil.usToMs(TimeUtil.msToUs(0L) + start)
                            // A negative normalised start is rejected by checkArgument with an
                            // IllegalArgumentException before the segment is rebuilt.
                            Preconditions.checkArgument(shifted >= 0L)
                            segmentBuilder.start = shifted
                            val segment = SegmentInfo(segmentBuilder)
                            val trackBuilder = track.buildUpon()
                            trackBuilder.segmentBuilder = segment.buildUpon()
                            itemBuilder.track = trackBuilder.build()
                        }
                        itemList.add(Item(itemBuilder))
                        j++
                    }
                    val outcome = Outcome(singleSet)
                    (outcome.entries as ListBuilder).addAll(itemList)
                    list.add(Group(outcome))
                }
                // The copied track list takes the new groups in their original order, one rebuilt
                // group per source group.
                copy.setGroups(list)
                copy.build()
                val stream = loader.stream
                // As in state 5, the stream must be in state 1, and it is marked 2 here.
                Preconditions.checkState(stream.state == 1)
                stream.state = 2
                throw NullPointerException()
            }
            else -> {
                // Every kind above 15, or below 0, lands here and treats the pair as a JavaScript
                // channel and the message to post to it.
                val channel = first as Channel
                val message = second as String
                val host = channel.host
                val handler = Handler(16)
                val api = host.api
                // The message is posted only when the channel is registered with the host API's
                // registry.
                if (!(api.registry as Registry).contains(channel)) {
                    Errors.create(
                        "missing-instance-error",
                        "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = api.source as MessageBus
                    val codec = api.codec()
                    // The channel and the message are sent together over the webview postMessage
                    // pigeon channel, using the API's own codec and message bus.
                    MessageCall(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                        codec,
                        null
                    ).send(listOf(channel, message), Reply(handler, 3))
                }
            }
        }
    }
}
