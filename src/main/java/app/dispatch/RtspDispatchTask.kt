/*
 * Runs one of many small jobs, chosen by the integer kind passed at construction, by casting
 * target and argument to the types that job expects; a mismatched pairing fails with
 * ClassCastException when run is called. Kind 1 handles one incoming RTSP message that is already
 * split into lines. A response is matched by CSeq to a pending request and advances the client
 * session's state, while a request from the server gets a 405 reply. Kind 2 writes raw bytes to an
 * RTSP writer's stream. Other kinds forward to callbacks for typefaces, media and player events,
 * file pickers, downloads, connectivity, wake locks and analytics, and kind 26 starts a thread
 * that runs a new kind-27 task.
 */
package app.dispatch

import media.core.ConfiguredHolder
import media.core.RtpInfoParser
import media.core.RtspClientSession
import media.core.RtspHeaders
import media.core.RtspHeadersBuilder
import media.core.RtspKeepAliveTask
import media.core.RtspMessageWriter
import media.core.RtspPlayRange
import rtsp.RtspPlaybackException
import media.core.RtspProtocolUtil
import media.core.RtspTransportErrorException
import rtsp.SdpParser
import mediacore.PlayerEventPayload
import media.core.RtspErrorResponseException
import messaging.RtspResponseTask
import executors.RunnableGuard
import callbacks.TaskCallback
import backpress.BackDispatcherHelper
import backpress.BackHandlerCallback
import playback.PlaybackListenerDispatcher
import fonts.TypefaceCallbackTask
import filepicker.FilePickerResultSink
import filepicker.FilePickerResult
import audio.AudioSupport
import work.DownloadSessionManager
import work.DownloadStateEvent
import helpers.RtspRequestEncoder
import helpers.WakeLockController
import workstate.DownloadStateHolder
import immutables.ImmutableStringList
import immutables.RegularStringList
import immutables.RtspResponseBuilder
import receivers.NetworkChangeTask
import mediautil.ConnectivityReceiverTarget
import mediautil.HandlerDispatcher
import mediautil.LooperTaskPoster
import mediautil.NetworkTypeNotifier
import mediautil.RtspConstants
import mediautil.StateUpdateTask
import mediautil.SubscriptionHolder
import mediautil.WakeLockHolderTask
import tasks.ExoPlayerHolder
import player.MediaPlayerBackend
import playerevents.ExoPlayerEvent
import functions.UnaryOperatorFunction
import workprogress.DownloadProgressEvent
import sources.MediaSourceTask
import sourceevents.MediaSourceEvent

import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.ConditionVariable
import android.os.PowerManager
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableMap
import android.view.ViewGroup

import androidx.fragment.app.z

import com.yandex.mapkit.offline_cache.internal.BackgroundDownloadInitializer
import com.yandex.mapkit.offline_cache.internal.BackgroundDownloadJob

import io.appmetrica.analytics.impl.Db
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.impl.V
import io.appmetrica.analytics.impl.cd_2
import io.appmetrica.analytics.impl.hg
import io.appmetrica.analytics.impl.ig
import io.appmetrica.analytics.impl.sg
import io.appmetrica.analytics.plugins.PluginErrorDetails

import org.apache.tika.embedder.ExternalEmbedder

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runnable that performs one of several small tasks, selected by [kind],
 * on the objects held in [target] and [argument].
 */
class RtspDispatchTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Dispatches through nested when blocks: kinds 0 and 3 to 9 sit in the first else, 10 to 27 in
     * the next, and 28 in the innermost. Any other kind reaches the final branch, which treats
     * target as a WakeLockController holding a MediaPlayerBackend.
     */
    override fun run() {
        when (this.kind) {
            // The argument holds one whole message: a status or request line first, then header
            // lines, one empty line, then the body lines.
            1 -> {
                // ── RTSP message dispatch ─────────────────────────────
                val responseTask = this.target as RtspResponseTask
                val lines = this.argument as ImmutableStringList
                // The session, its sender and its pending-request map are read once and shared by
                // the response and request paths below.
                val session = responseTask.session as RtspClientSession
                val messageSender = session.messageSender
                val pendingRequests = session.pendingRequests
                val statusLinePattern = RtspProtocolUtil.STATUS_LINE_PATTERN
                // A first line matching the status-line pattern marks a response. Anything else is
                // treated as a server request and must match the request-line pattern, or
                // checkArgument throws.
                if (statusLinePattern.matcher(lines[0] as CharSequence).matches()) {
                    val matcher = statusLinePattern.matcher(lines[0] as CharSequence)
                    // A fresh matcher is needed because group() only works after matches() has run
                    // on that same matcher.
                    Preconditions.checkArgument(matcher.matches())
                    val statusCode = matcher.group(1)!!.toInt()
                    // The first empty line separates headers from body. It must sit after the
                    // status line, so a missing separator (-1) or an empty first line throws
                    // IllegalArgumentException here, outside the try below, and that exception
                    // leaves run.
                    val emptyLineIndex = lines.indexOf("")
                    Preconditions.checkArgument(emptyLineIndex > 0)
                    // subList end indexes are exclusive. For [status, "CSeq: 3", "", "v=0"], the
                    // headers are ["CSeq: 3"] and the body lines are ["v=0"].
                    val headerLines = lines.subList(1, emptyLineIndex)
                    val headersBuilder = RtspHeadersBuilder(0)
                    headersBuilder.addAll(headerLines)
                    val headers = RtspHeaders(headersBuilder)
                    val separator = RtspProtocolUtil.LINE_SEPARATOR
                    // The body lines after the blank line go through RtspRequestEncoder with the
                    // protocol line separator, and only the method-2 branch uses the result,
                    // through SdpParser.
                    val body = RtspRequestEncoder(separator, 0).encode(lines.subList(emptyLineIndex + 1, lines.size))
                    // CSeq must be present and numeric. Otherwise the !! or toInt throws before
                    // the try, so the error is not reported through the session.
                    val cSeq = headers.get("CSeq")!!.toInt()
                    val sessionInfoListener = session.sessionInfoListener
                    // A response with no pending request under its CSeq is dropped silently. The
                    // entry is removed before handling, so a second response with the same CSeq is
                    // also ignored.
                    val pendingRequest = pendingRequests.get(cSeq)
                    if (pendingRequest != null) {
                        pendingRequests.remove(cSeq)
                        val method = pendingRequest.method
                        // Parse failures of type RtspErrorResponseException or
                        // IllegalArgumentException, which includes NumberFormatException, are
                        // wrapped and reported to the session. Other exceptions, such as
                        // IllegalStateException from checkState, escape run.
                        try {
                            when (statusCode) {
                                200 -> {
                                    when (method) {
                                        // A success for these method codes needs no follow-up.
                                        1, 3, 7, 8, 9, 11, 12 -> {
                                            // No further action needed.
                                        }
                                        2 -> {
                                            // The body is parsed as SDP and passed on wrapped in a
                                            // new RtspResponseTask tagged 2.
                                            responseTask.handleDescribeResponse(RtspResponseTask(headers, 2, SdpParser.parse(body)))
                                        }
                                        4 -> {
                                            // The Public header becomes a list of method codes.
                                            val supportedMethods = ImmutableStringList.copyOf(RtspProtocolUtil.parsePublicHeader(headers.get("Public")))
                                            // Once the session has a keep-alive task, a success
                                            // for method 4 stops here and sends nothing.
                                            if (session.keepAliveTask != null) return
                                            // An empty list counts as no restriction. Only a
                                            // non-empty list that lacks code 2 fails the session.
                                            if (!supportedMethods.isEmpty() && !supportedMethods.contains(2)) {
                                                sessionInfoListener.onSessionRequestFailed("DESCRIBE not supported.", null)
                                                return
                                            }
                                            val uri = session.uri
                                            val sessionId = session.sessionId
                                            // Sends a method-2 request that accepts
                                            // application/sdp to the current URI, carrying the
                                            // current session id.
                                            messageSender.sendRequest(messageSender.createRequest(2, sessionId, ImmutableMap.of("Accept", "application/sdp"), uri))
                                        }
                                        5 -> responseTask.handlePauseResponse()
                                        6 -> {
                                            val rangeHeader = headers.get("Range")
                                            // A missing Range header falls back to
                                            // RtspPlayRange.DEFAULT.
                                            val playRange = if (rangeHeader == null) RtspPlayRange.DEFAULT else RtspPlayRange.parse(rangeHeader)
                                            // A malformed RTP-Info header becomes an empty timing
                                            // list instead of failing playback.
                                            val trackTimings = try {
                                                val rtpInfo = headers.get("RTP-Info")
                                                if (rtpInfo == null) RegularStringList.EMPTY else RtpInfoParser.parse(session.uri, rtpInfo)
                                            } catch (e: RtspErrorResponseException) {
                                                RegularStringList.EMPTY
                                            }

                                            val timingList = ImmutableStringList.copyOf(trackTimings)
                                            val state = session.state
                                            // The state must be 1 or 2, otherwise
                                            // IllegalStateException escapes run. Repeated
                                            // successes keep the state at 2.
                                            Preconditions.checkState(state == 1 || state == 2)
                                            session.state = 2
                                            // Only one keep-alive task is created per session. It
                                            // fires at half the timeout, so a 60000 ms timeout
                                            // gives a 30000 ms delay.
                                            if (session.keepAliveTask == null) {
                                                val delayMs = session.sessionTimeoutMs / 2L
                                                val keepAliveTask = RtspKeepAliveTask(session, delayMs)
                                                session.keepAliveTask = keepAliveTask
                                                // The isStarted flag keeps the task from being
                                                // posted to its handler twice.
                                                if (!keepAliveTask.isStarted) {
                                                    keepAliveTask.isStarted = true
                                                    keepAliveTask.handler.postDelayed(keepAliveTask, delayMs)
                                                }
                                            }
                                            // The pending seek position is reset to Long.MIN_VALUE
                                            // + 1 before the listener hears that playback started.
                                            session.pendingSeekPositionUs = -9223372036854775807L
                                            // The range start goes from milliseconds to
                                            // microseconds, so 1500 ms is reported as 1500000 us,
                                            // together with the per-track timings.
                                            session.playbackListener.onPlaybackStarted(RtspConstants.msToUs(playRange.startTimeMs), timingList)
                                        }
                                        10 -> {
                                            val sessionHeader = headers.get("Session")
                                            val transportHeader = headers.get("Transport")
                                            // Both headers are required. Otherwise the thrown
                                            // exception is caught below and reported as a playback
                                            // error.
                                            if (sessionHeader == null || transportHeader == null) {
                                                throw RtspErrorResponseException.forMalformedMessage("Missing mandatory session or transport header", null)
                                            }
                                            val parsedSession = RtspProtocolUtil.parseSessionHeader(sessionHeader)
                                            // A session in state -1 fails checkState. Otherwise
                                            // the state moves to 1, and the session id and timeout
                                            // are stored before continueSetup runs, so the
                                            // method-6 branch later uses this timeout for the
                                            // keep-alive delay.
                                            Preconditions.checkState(session.state != -1)
                                            session.state = 1
                                            session.sessionId = parsedSession.sessionId
                                            session.sessionTimeoutMs = parsedSession.timeoutMs
                                            session.continueSetup()
                                        }
                                        else -> throw IllegalStateException()
                                    }
                                }
                                401 -> {
                                    // Authentication is retried once, only when credentials exist
                                    // and no retry is pending. A second 401 after the retry
                                    // reaches the else branch and is reported as an error.
                                    if (session.userInfo != null && !session.hasPendingAuthentication) {
                                        // The header name is canonicalized so the lookup matches
                                        // how names are stored in the header map.
                                        val authenticateHeaders = headers.values.get(RtspHeaders.canonicalize("WWW-Authenticate"))
                                        if (authenticateHeaders.isEmpty()) {
                                            throw RtspErrorResponseException.forMalformedMessage("Missing WWW-Authenticate header in a 401 response.", null)
                                        }
                                        // Use the first header whose scheme is 2, else the last one parsed.
                                        for (index in 0 until authenticateHeaders.size) {
                                            session.authenticationInfo = RtspProtocolUtil.parseWwwAuthenticateHeader(authenticateHeaders[index])
                                            if (session.authenticationInfo.scheme == 2) break
                                        }
                                        // The last request is resent after authenticationInfo is
                                        // set, so the retry can use it. Only then is the pending
                                        // flag raised.
                                        messageSender.retryLastRequest()
                                        session.hasPendingAuthentication = true
                                    } else {
                                        // The error message is the method name followed by the
                                        // status code, for example "<name> 401".
                                        val message = RtspProtocolUtil.methodToString(method) + " " + statusCode
                                        RtspClientSession.reportError(session, RtspPlaybackException(message))
                                    }
                                }
                                461 -> {
                                    val message = RtspProtocolUtil.methodToString(method) + " " + statusCode
                                    // The original request must carry a Transport header, or the
                                    // !! throws a NullPointerException that the catches below do
                                    // not handle.
                                    val transport = pendingRequest.headers.get("Transport")!!
                                    // A 461 for method 10 over a transport without "TCP" is
                                    // reported as RtspTransportErrorException, and every other 461
                                    // as RtspPlaybackException, so callers can tell the two apart.
                                    RtspClientSession.reportError(
                                        session,
                                        if (method == 10 && !transport.contains("TCP")) RtspTransportErrorException(message) else RtspPlaybackException(message)
                                    )
                                }
                                301, 302 -> {
                                    // A redirect resets the state to 0 unless the session is
                                    // already at -1.
                                    if (session.state != -1) session.state = 0
                                    val location = headers.get("Location")
                                    if (location == null) {
                                        sessionInfoListener.onSessionRequestFailed("Redirection without new location.", null)
                                        return
                                    }
                                    // The URI is replaced by the Location value. userInfo changes
                                    // only when the new URI carries one, so old credentials are
                                    // kept otherwise.
                                    session.uri = Uri.parse(location)
                                    val userInfo = RtspProtocolUtil.parseUserInfo(session.uri)
                                    if (userInfo != null) session.userInfo = userInfo
                                    val uri = session.uri
                                    val sessionId = session.sessionId
                                    // The method-2 request is resent to the new location with the
                                    // existing session id.
                                    messageSender.sendRequest(messageSender.createRequest(2, sessionId, ImmutableMap.of("Accept", "application/sdp"), uri))
                                }
                                else -> {
                                    // Every other status code fails the session with the method
                                    // name and code.
                                    val message = RtspProtocolUtil.methodToString(method) + " " + statusCode
                                    RtspClientSession.reportError(session, RtspPlaybackException(message))
                                }
                            }
                        } catch (e: RtspErrorResponseException) {
                            // Protocol parse errors are wrapped so the session sees a single
                            // exception type.
                            RtspClientSession.reportError(session, RtspPlaybackException(e))
                        } catch (e: IllegalArgumentException) {
                            // IllegalArgumentException here also covers NumberFormatException from
                            // parsing numeric header values.
                            RtspClientSession.reportError(session, RtspPlaybackException(e))
                        }
                    }
                } else {
                    // Requests from the server are answered with 405.
                    val matcher = RtspProtocolUtil.REQUEST_LINE_PATTERN.matcher(lines[0] as CharSequence)
                    // The request line must match, or checkArgument throws out of run. The parsed
                    // method and URI do not affect the reply.
                    Preconditions.checkArgument(matcher.matches())
                    RtspProtocolUtil.parseMethod(matcher.group(1)!!)
                    Uri.parse(matcher.group(2)!!)
                    val emptyLineIndex = lines.indexOf("")
                    // The same separator rule as for responses applies: an empty line must follow
                    // at least one line.
                    Preconditions.checkArgument(emptyLineIndex > 0)
                    val headersBuilder = RtspHeadersBuilder(0)
                    headersBuilder.addAll(lines.subList(1, emptyLineIndex))
                    val headers = RtspHeaders(headersBuilder)
                    val separator = RtspProtocolUtil.LINE_SEPARATOR
                    RtspRequestEncoder(separator, 0).encode(lines.subList(emptyLineIndex + 1, lines.size))
                    // The request's CSeq is echoed into the reply headers.
                    val cSeq = headers.get("CSeq")!!.toInt()
                    // The reply uses the user agent and session id of the session held as the
                    // sender's config.
                    val owner = messageSender.config as RtspClientSession
                    val responseHeadersBuilder = RtspHeadersBuilder(owner.userAgent, owner.sessionId, cSeq)
                    val responseHeaders = RtspHeaders(responseHeadersBuilder)
                    // The holder carries status 405, the reply headers and an empty body, which
                    // are read back through target, index and config.
                    val response = ConfiguredHolder(405, responseHeaders, "")
                    val headersOfResponse = response.target as RtspHeaders
                    val status = response.index
                    // A reply without CSeq fails checkArgument.
                    Preconditions.checkArgument(headersOfResponse.get("CSeq") != null)
                    val responseLines = RtspResponseBuilder(4)
                    // Maps the status to its reason phrase, and any status not listed throws. With
                    // 405 the status line reads "RTSP/1.0 405 Method Not Allowed".
                    val reason = when (status) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    responseLines.add("RTSP/1.0 " + status + " " + reason)
                    val headerValues = headersOfResponse.values
                    // Each header name is written once per value as "name: value", formatted with
                    // Locale.US so the output does not depend on the device locale.
                    val names = headerValues.map.keys.iterator()
                    while (names.hasNext()) {
                        val name = names.next()
                        val values = headerValues.get(name)
                        for (index in 0 until values.size) {
                            responseLines.add(String.format(Locale.US, "%s: %s", name, values[index]))
                        }
                    }
                    // The empty line ends the headers, and the empty body string follows.
                    responseLines.add("")
                    responseLines.add(response.config as String)
                    val responseMessage = responseLines.build()
                    owner.messageChannel.send(responseMessage)
                    // Keeps the sender's index at least one above the CSeq just answered: index 3
                    // and CSeq 5 give 6, while CSeq 1 leaves 3.
                    val lastCSeq = messageSender.index
                    messageSender.index = maxOf(lastCSeq, cSeq + 1)
                }
            }
            // Kind 2 writes the bytes, and every exception from the write, including a null array,
            // is swallowed.
            2 -> {
                // ── RTSP message write ────────────────────────────────
                val writer = this.target as RtspMessageWriter
                val bytes = this.argument as ByteArray?
                try {
                    writer.outputStream.write(bytes)
                } catch (_: Exception) {
                    // Write failures are ignored.
                }
            }
            else -> {
                // Kinds other than 1 and 2 are handled in this nested block.
                when (this.kind) {
                    0 -> {
                        // Kind 0 delivers a typeface, possibly null, to its callback task.
                        val callbackTask = this.target as TypefaceCallbackTask
                        callbackTask.deliverTypeface(argument as Typeface?)
                    }
                    3 -> {
                        // Kind 3 passes a media source event to its task.
                        val sourceTask = this.target as MediaSourceTask
                        sourceTask.handleEvent(argument as MediaSourceEvent?)
                    }
                    4 -> {
                        val container = this.target as ViewGroup
                        // Kind 4 calls endViewTransition with a null view on the container.
                        container.endViewTransition(null)
                    }
                    // Kind 5 runs the target, and the guard hears onRunFinished in finally even
                    // when run throws. The guard must not be null. Kind 22 does the same with the
                    // roles swapped.
                    5 -> {
                        val task = this.target as Runnable
                        val guard = this.argument as RunnableGuard?
                        try {
                            task.run()
                        } finally {
                            guard!!.onRunFinished()
                        }
                    }
                    6 -> {
                        // Kind 6 forwards target and argument unchanged to the static
                        // BackgroundDownloadJob.b.
                        BackgroundDownloadJob.b(this.target as BackgroundDownloadJob?, this.argument as BackgroundDownloadInitializer?)
                    }
                    7 -> {
                        // Kind 7 forwards target and argument to the static helper on
                        // BackDispatcherHelper.
                        BackDispatcherHelper.`_access$addObserverForBackInvoker`(this.target as z?, this.argument as BackHandlerCallback?)
                    }
                    8 -> {
                        (this.target as HandlerDispatcher).accept(argument)
                    }
                    // Kind 9 passes a player event to the listener dispatcher.
                    9 -> {
                        val dispatcher = this.target as PlaybackListenerDispatcher
                        dispatcher.dispatchEvent(argument as ExoPlayerEvent?)
                    }
                    else -> {
                        when (this.kind) {
                            10 -> {
                                val resultSink = this.target as FilePickerResultSink
                                // Kind 10 finishes the picker with the Uri's path, which
                                // Uri.getPath may return as null.
                                resultSink.finishWithPath((argument as Uri).path)
                            }
                            11 -> {
                                val resultSink = this.target as FilePickerResultSink
                                val exception = this.argument as IOException
                                // Kind 11 finishes with a fixed message plus the IOException's own
                                // message.
                                resultSink.finishWithError("Error while saving file", exception.message)
                            }
                            12 -> {
                                // Kind 12 replies through the delegate that the target's delegate
                                // field holds.
                                val result = (this.target as FilePickerResult).delegate as FilePickerResult
                                val value = this.argument
                                try {
                                    // If delivering the result runs out of memory, the caller gets
                                    // the "out_of_memory" error instead of a crash.
                                    result.success(value)
                                } catch (e: OutOfMemoryError) {
                                    result.error(
                                        "out_of_memory",
                                        "Selected files are too large to return in memory. Disable withData or use withReadStream.",
                                        null
                                    )
                                }
                            }
                            13 -> {
                                // Kind 13 forwards the two streams to ExternalEmbedder.a.
                                val input = this.target as InputStream?
                                val output = this.argument as OutputStream?
                                ExternalEmbedder.a(input, output)
                            }
                            14 -> {
                                val context = this.target as Context
                                val condition = this.argument as ConditionVariable
                                // Kind 14 stores the AudioManager in a static field before opening
                                // the condition, so a thread waiting on it sees the field already
                                // set.
                                AudioSupport.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                                condition.open()
                            }
                            15 -> {
                                val manager = this.target as DownloadSessionManager
                                val event = this.argument as DownloadProgressEvent?
                                synchronized(manager.lock) {
                                    val observers = manager.observers
                                    val count = observers.size
                                    for (index in 0 until count) {
                                        val observer = observers[index]
                                        observer.onExecuted(event, false)
                                    }
                                }
                            }
                            16 -> {
                                // Kind 16 passes the event to the state processor with code 3.
                                val stateHolder = this.target as DownloadStateHolder
                                val event = this.argument as DownloadStateEvent?
                                stateHolder.processor.updateState(event, 3)
                            }
                            17 -> {
                                // Kind 17 forwards target and argument to Db.a.
                                val db = this.target as Db?
                                val value = this.argument as V?
                                Db.a(db, value)
                            }
                            18 -> {
                                // Kind 18 forwards target and argument to L0.a.
                                val reporter = this.target as L0?
                                val errorDetails = this.argument as PluginErrorDetails?
                                L0.a(reporter, errorDetails)
                            }
                            19 -> {
                                // Kind 19 forwards target and argument to cd_2.a.
                                val receiver = this.target as cd_2?
                                val list = this.argument as List<*>?
                                cd_2.a(receiver, list)
                            }
                            20 -> {
                                // Kind 20 forwards target and argument to hg.a.
                                val receiver = this.target as ig?
                                val value = this.argument as sg?
                                hg.a(receiver, value)
                            }
                            21 -> {
                                // Kind 21 forwards target and argument to ig.b.
                                val receiver = this.target as sg?
                                val throwable = this.argument as Throwable?
                                ig.b(receiver, throwable)
                            }
                            22 -> {
                                // Kind 22 runs the argument and notifies the guard in finally,
                                // even when run throws.
                                val guard = this.target as RunnableGuard
                                val task = this.argument as Runnable
                                try {
                                    task.run()
                                } finally {
                                    guard.onRunFinished()
                                }
                            }
                            23 -> {
                                val holder = this.target as SubscriptionHolder
                                // The operator's result is stored before posting, so the holder
                                // keeps the new state even when the looper thread has died and no
                                // update task is posted.
                                val newState = (this.argument as UnaryOperatorFunction).apply(holder.state)
                                holder.state = newState
                                val updateTask = StateUpdateTask(holder, newState, 1)
                                val poster = holder.dispatcher as LooperTaskPoster
                                if (poster.handler.looper.thread.isAlive) {
                                    poster.post(updateTask)
                                }
                            }
                            24 -> {
                                val listener = this.target as ConnectivityReceiverTarget?
                                val context = this.argument as Context
                                val filter = IntentFilter()
                                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                                // Kind 24 registers a new NetworkChangeTask built with code 1 for
                                // connectivity-change broadcasts on the given context.
                                context.registerReceiver(NetworkChangeTask(listener, 1), filter)
                            }
                            25 -> {
                                val receiver = this.target as NetworkChangeTask
                                val context = this.argument as Context
                                val listener = receiver.owner as ConnectivityReceiverTarget
                                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                                val networkType = run {
                                    if (connectivityManager == null) return@run 0
                                    val activeNetworkInfo: NetworkInfo? = try {
                                        connectivityManager.activeNetworkInfo
                                    } catch (e: SecurityException) {
                                        return@run 0
                                    }
                                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) return@run 1
                                    when (activeNetworkInfo.type) {
                                        // Types 0, 4 and 5 use the subtype: subtype 13 gives 5,
                                        // subtype 20 gives 9 from API 29 on and 0 before that, and
                                        // unknown subtypes give 6.
                                        0, 4, 5 -> when (activeNetworkInfo.subtype) {
                                            1, 2 -> 3
                                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                                            13 -> 5
                                            18 -> 2
                                            20 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 9 else 0
                                            else -> 6
                                        }
                                        // Type 1 gives 2, type 6 gives 5, type 9 gives 7, and any
                                        // other type gives 8.
                                        1 -> 2
                                        6 -> 5
                                        9 -> 7
                                        else -> 8
                                    }
                                }
                                // From API 31 on, code 5 is resolved again through
                                // NetworkTypeNotifier instead of being passed directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                                    NetworkTypeNotifier.resolveAndNotify(context, listener)
                                } else {
                                    listener.updateNetworkType(networkType)
                                }
                            }
                            26 -> {
                                val holder = this.target as WakeLockHolderTask
                                val shouldRelease = this.argument as AtomicBoolean
                                val controller = holder.controller as WakeLockController
                                // Kind 26 starts a new thread that runs a kind-27 task, but only
                                // if the flag is set when this runs.
                                if (shouldRelease.get()) {
                                    val releaseTask = RtspDispatchTask(controller, 27, shouldRelease)
                                    Thread(releaseTask, "ExoPlayer:WakeLockManager").start()
                                }
                            }
                            27 -> {
                                val controller = this.target as WakeLockController
                                val shouldRelease = this.argument as AtomicBoolean
                                // The flag is checked again under the controller's lock, so
                                // clearing it after kind 26 checked it stops the release. A null
                                // wake lock is skipped.
                                synchronized(controller) {
                                    if (shouldRelease.get()) {
                                        val wakeLock = controller.value as PowerManager.WakeLock?
                                        wakeLock?.release()
                                    }
                                }
                            }
                            else -> {
                                when (this.kind) {
                                    28 -> {
                                        // Kind 28 hands the call's result, or any Exception it
                                        // throws, to the callback. Errors are not caught.
                                        val holder = this.target as ExoPlayerHolder
                                        val callback = this.argument as TaskCallback
                                        try {
                                            val result = holder.call()
                                            callback.setResult(result)
                                        } catch (e: Exception) {
                                            callback.setException(e)
                                        }
                                    }
                                    else -> {
                                        // Every kind not matched above ends here and dispatches
                                        // the payload to the backend's listeners.
                                        val controller = this.target as WakeLockController
                                        val payload = this.argument as PlayerEventPayload?
                                        val backend = controller.value as MediaPlayerBackend
                                        backend.listeners.dispatch(payload)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a kind-2 write task, and the third parameter is ignored.
     */
    constructor(
        writer: RtspMessageWriter?,
        bytes: ByteArray?,
        @Suppress("UNUSED_PARAMETER") list: List<*>?
    ) : this(writer, 2, bytes)
}
