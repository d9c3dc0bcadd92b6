/*
 * Builds one object that plays one of several roles, and the constructor that ran decides which
 * role it plays. Each constructor sets `kind` and gives `target`, `index` and `config` the meaning
 * its methods expect. The roles are: a scanner that searches transport packets for a seek
 * position, a worker that runs tasks on a `HandlerThread`, a tint and attribute helper for an
 * `ImageView`, a flat key/value array builder, a step lookup over a `SparseArray`, an RTSP request
 * builder and sender, a character-splitting tokenizer, a status-line formatter and a validated
 * color gradient. Calling a method built for a different role fails when its cast of `target` or
 * `config` fails.
 */
package media.core

import rtsp.RtspPlaybackException
import media.core.RtspMessageUtil
import media.core.RtspPendingRequest
import media.core.RtspClientSession
import media.core.r_2
import media.core.RtspHeaders
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.ImageView
import com.google.common.base.CharMatcher
import com.google.common.base.Preconditions
import com.google.common.collect.Iterables
import i8.v1_2
import o.l1_2
import java.io.IOException
import java.util.Collections

open class ConfiguredHolder : ka.Worker, m2.i_2 {
    /**
     * Fixed by each constructor. Only `toString` reads it, and only the value 9 changes what it
     * returns.
     */
    @JvmField
    val kind: Int
    /**
     * Main object for the role: thread, view, entry array, sparse array, last sent request, colors
     * or adjuster.
     */
    @JvmField
    var target: Any? = null
    /**
     * Counter or cursor for the role: CSeq source, pair count, cached sparse-array position,
     * thread priority, or the value passed on to `y7.d_2.C`.
     */
    @JvmField
    var index: Int = 0
    /**
     * Second object for the role: `Handler`, scratch buffer, tint info, client session, splitter,
     * start points or text.
     */
    @JvmField
    var config: Any? = null

    companion object {
        @JvmStatic
        fun forChar(separator: Char): ConfiguredHolder {
            val matcher = CharMatcher.`is`(separator)
            return ConfiguredHolder(r_2(matcher, 21))
        }
    }

    constructor(target: Any?, value: Int, text: String?, type: Int) {
        this.kind = type
        this.target = target
        this.index = value
        this.config = text
    }

    /**
     * Requires `start` to have run first, because `config` must already hold the `Handler` it
     * created.
     */
    override fun a(task: ka.WorkerTask) {
        (this.config as Handler).post(task.runnable)
    }

    // Scans 188-byte packets, each starting at sync byte 71, for the timestamp closest to the target.
    @Throws(IOException::class)
    override fun c(input: m2.p_2, targetTime: Long): m2.h_2 {
        // Offsets found inside the buffer are added to this, so every returned position is
        // absolute.
        val inPos = input.getPosition()
        // Reads at most 112800 bytes, which is 600 packets of 188 bytes, or whatever input
        // remains. For example, with 50000 bytes left it reads 50000.
        val bytesToSearch = Math.min(112800L, input.getLength() - inPos).toInt()
        val buffer = this.config as j1.a0_2
        buffer.J(bytesToSearch)
        input.P(buffer.a, 0, bytesToSearch)
        // The end of the valid bytes. A packet may only be parsed when it ends at or before this
        // point.
        val limit = buffer.c
        var lastPacketEnd = -1L
        var lastTimestampPosition = -1L
        // Marks that no timestamp has been seen yet.
        var lastTimeUs = -9223372036854775807L
        while (buffer.a() >= 188) {
            val data = buffer.a
            var startOfPacket = buffer.b
            // Skips bytes until the next sync byte. If none is found, `startOfPacket` reaches
            // `limit`, and the check below stops the loop.
            while (startOfPacket < limit && data[startOfPacket].toInt() != 71) startOfPacket++

            val endOfPacket = startOfPacket + 188
            if (endOfPacket > limit) {
                break
            }
            // Returns the unset marker when this packet carries no timestamp, and such packets are
            // stepped over.
            val timeUs = y7.d_2.C(buffer, startOfPacket, index)
            if (timeUs != -9223372036854775807L) {
                val passedTime = (target as j1.TimestampAdjuster).adjustTsTimestamp(timeUs)
                // The first timestamp past the target ends the search. With no earlier timestamp,
                // type -1 reports that the target lies before this window. Otherwise the result
                // points at the last packet whose timestamp was below the target.
                if (passedTime > targetTime) {
                    if (lastTimeUs == -9223372036854775807L) {
                        return m2.h_2(-1, passedTime, inPos)
                    }
                    return m2.h_2(0, -9223372036854775807L, inPos + lastTimestampPosition)
                }
                // A timestamp within 100000 below the target is close enough. For example, with a
                // target of 1000000, a value of 950000 returns this packet's start, while 850000
                // keeps the scan going.
                if (100000L + passedTime > targetTime) {
                    val bytesToSkip = startOfPacket.toLong()
                    return m2.h_2(0, -9223372036854775807L, inPos + bytesToSkip)
                }
                lastTimeUs = passedTime
                lastTimestampPosition = startOfPacket.toLong()
            }
            buffer.M(endOfPacket)
            lastPacketEnd = endOfPacket.toLong()
        }
        // Every timestamp found was below the target, so type -2 reports the last one and points
        // just past the last full packet.
        if (lastTimeUs != -9223372036854775807L) {
            return m2.h_2(-2, lastTimeUs, inPos + lastPacketEnd)
        }
        // Returned when the window held no timestamp at all.
        return m2.h_2.d
    }

    override fun d() {
        // Clearing both fields makes a repeated call a no-op, and `start` must run again before
        // tasks can be posted.
        val thread = target as HandlerThread?
        if (thread != null) {
            thread.quit()
            target = null
            config = null
        }
    }

    /**
     * Runs `l1_2.a` on the drawable, then tints it with the `TintInfo` in `config` for the view's
     * current state. Nothing is tinted when either the drawable or the tint info is null.
     */
    fun applyTint() {
        val imageView = target as ImageView
        val drawable = imageView.drawable
        if (drawable != null) {
            l1_2.a(drawable)
        }
        if (drawable != null) {
            val tintInfo = config as kd.TintInfo?
            if (tintInfo != null) {
                o.TintHelper.tintDrawable(drawable, tintInfo, imageView.drawableState)
            }
        }
    }

    /**
     * Turns the first `index` pairs of `target` into the result. This holder is passed to
     * `v1_2.i`, and when `failFast` is set a `DuplicateKey` present in `config` before or after
     * that call is thrown instead.
     */
    fun buildArray(failFast: Boolean): v1_2 {
        if (failFast) {
            val failure = config as i8.DuplicateKey?
            if (failure != null) {
                throw failure.exception()
            }
        }
        val result = v1_2.i(index, target as Array<Any?>, this)
        if (failFast) {
            val failure = config as i8.DuplicateKey?
            if (failure != null) {
                throw failure.exception()
            }
        }
        return result
    }

    fun build(): i8.v0_2 {
        return buildArray(true)
    }

    /**
     * Returns the value of the greatest key that is not above `key`, walking from the cached
     * position, so nearby lookups take few steps. For keys 0, 10, 20 and a lookup of 15, it moves
     * to position 1 and returns the value of 10. A key below every key returns the value at
     * position 0.
     */
    fun findValue(key: Int): Any? {
        val values = target as SparseArray<*>
        // -1 is the marker set by the `SparseArray` constructor and means no position is cached
        // yet.
        if (this.index == -1) {
            this.index = 0
        }
        while (this.index > 0 && key < values.keyAt(this.index)) {
            this.index--
        }
        while (this.index < values.size() - 1 && key >= values.keyAt(this.index + 1)) {
            this.index++
        }
        return values.valueAt(this.index)
    }

    fun createRequest(method: Int, sessionId: String?, map: Map<String, String>, uri: Uri): RtspPendingRequest {
        val client = config as RtspClientSession
        // The post-increment gives each request its own CSeq. The first request of a fresh session
        // gets 0.
        val builder = RtspHeadersBuilder(client.userAgent, sessionId, this.index++)
        if (client.authenticationInfo != null) {
            // If the authorization value cannot be built, the error goes to the client and the
            // request is still built, without that header.
            try {
                builder.u("Authorization", client.authenticationInfo.a(client.userInfo, uri, method))
            } catch (e: RtspErrorResponseException) {
                RtspClientSession.reportError(client, RtspPlaybackException(e))
            }
        }

        // Caller headers are added after the fixed ones.
        for (entry in map.entries) {
            builder.u(entry.key, entry.value)
        }
        return RtspPendingRequest(uri, method, RtspHeaders(builder), "")
    }

    /**
     * Hands `j1.o0_2.b` and its size to `K` on the same scratch buffer that `c` fills.
     */
    override fun j() {
        val buffer = this.config as j1.a0_2
        val data = j1.o0_2.b
        buffer.K(data.size, data)
    }

    fun initAttributes(set: AttributeSet?, defStyleAttr: Int) {
        val imageView1 = target as ImageView
        val context = imageView1.context

        val attrs = i.Styleable.IMAGE_VIEW
        val attributes = a7.StyledAttributes.obtain(context, set, attrs, defStyleAttr)
        val attrsArray = attributes.array

        // Records the resolved attributes against the view before any of them are applied.
        j0.ViewInspection.saveAttributeData(
            imageView1,
            imageView1.context,
            attrs,
            set,
            attributes.array,
            defStyleAttr
        )

        try {
            var drawable: Drawable? = imageView1.drawable
            // A `src` resource is loaded only when the view has no drawable yet, so an image set
            // in code is never replaced.
            if (drawable == null) {
                val srcResId = attrsArray.getResourceId(1, -1)
                if (srcResId != -1) {
                    drawable = k7.DrawableLoader.getDrawable(imageView1.context, srcResId)
                    if (drawable != null) {
                        imageView1.setImageDrawable(drawable)
                    }
                }
            }

            if (drawable != null) {
                l1_2.a(drawable)
            }
            if (attrsArray.hasValue(2)) {
                imageView1.imageTintList = attributes.getColorStateList(2)
            }
            if (attrsArray.hasValue(3)) {
                // A missing value is read as -1 before `l1_2.c` converts it to a tint mode.
                imageView1.imageTintMode = l1_2.c(
                    attrsArray.getInt(3, -1), null
                )
            }
        } finally {
            // Recycling in `finally` releases the attributes even when loading or tinting throws.
            attributes.recycle()
        }
    }

    /**
     * Pairs are stored flat, with pair i at slots 2i and 2i+1. For example, with 3 pairs in a
     * 6-slot array the next put needs 8 slots, so the array grows first. The null check runs
     * before the write, so a rejected pair leaves the count unchanged.
     */
    fun put(key: Any?, value: Any?): ConfiguredHolder {
        val newSize = (this.index + 1) * 2
        val entries = target as Array<Any?>
        if (newSize > entries.size) {
            this.target = entries.copyOf(i8.CapacityGrowth.expandedCapacity(entries.size, newSize))
        }
        i8.EntryPreconditions.checkEntryNotNull(key, value)
        val array = this.target as Array<Any?>
        val index = this.index * 2
        array[index] = key
        array[index + 1] = value
        this.index++
        return this
    }

    fun putAll(iterable: Iterable<Map.Entry<*, *>>): ConfiguredHolder {
        // Only collections reveal their size up front, so they cause at most one growth here.
        // Other iterables grow inside `put` as needed.
        if (iterable is Collection<*>) {
            val required = (this.index + iterable.size) * 2
            val entries = target as Array<Any?>
            if (required > entries.size) {
                this.target = entries.copyOf(i8.CapacityGrowth.expandedCapacity(entries.size, required))
            }
        }
        for (entry in iterable) {
            this.put(entry.key, entry.value)
        }
        return this
    }

    fun retryLastRequest() {
        // Requires an earlier `sendRequest`, since `target` must hold the last request.
        val headers = (target as RtspPendingRequest).headers.values
        val newMap = HashMap<String, String>()
        for (key in headers.map.keys) {
            // These headers are skipped when copying. createRequest supplies a fresh sequence
            // number from index and the session from client.sessionId.
            if (key != "CSeq" && key != "User-Agent" && key != "Session" && key != "Authorization") {
                // For a header with several values, only the last one is carried over.
                newMap[key] = Iterables.getLast(headers.get(key))
            }
        }

        val request = target as RtspPendingRequest
        // Going through `sendRequest` registers the copy under its new CSeq and makes it the new
        // last request.
        sendRequest(
            createRequest(
                request.method,
                (this.config as RtspClientSession).sessionId,
                newMap,
                request.uri
            )
        )
    }

    fun sendRequest(request: RtspPendingRequest) {
        val cSeq = request.headers.get("CSeq")
        // The CSeq header must be present and numeric.
        val sequenceNumber = Integer.parseInt(cSeq)
        val client = this.config as RtspClientSession
        val pending = client.pendingRequests
        // Each sequence number may be pending only once. A second request with the same CSeq
        // throws `IllegalStateException` before anything is sent.
        Preconditions.checkState(pending.get(sequenceNumber) == null)
        pending.append(sequenceNumber, request)
        val lines = RtspMessageUtil.serializeRequest(request)
        client.messageChannel.send(lines)
        // Kept as the last request sent, which retryLastRequest copies.
        target = request
    }

    fun tokenize(sequence: CharSequence): List<String> {
        val items = ArrayList<String>()
        // Passes this holder, together with the splitter in `config`, to the iterator. The tokens
        // are collected into a read-only list.
        val tokenizer = h8.SplittingIterator(this.config as r_2, this, sequence)
        while (tokenizer.hasNext()) {
            val item = tokenizer.next()
            items.add(item)
        }
        return Collections.unmodifiableList(items)
    }

    override fun start() {
        // `index` is used as the thread priority.
        val handlerThread = HandlerThread("Sqflite", this.index)
        target = handlerThread
        // The thread must be started before its looper is read, because `getLooper` returns null
        // for a thread that has not started.
        handlerThread.start()
        config = Handler(handlerThread.looper)
    }

    override fun toString(): String {
        // Builds a status line from the protocol, `index` and `config`. For example, HTTP_1_0, 404
        // and "Not Found" give "HTTP/1.0 404 Not Found". Any other protocol value, null included,
        // prints HTTP/1.1.
        if (kind == 9) {
            val sb = StringBuilder()
            if (target as kd.HttpProtocol? == kd.HttpProtocol.HTTP_1_0) {
                sb.append("HTTP/1.0")
            } else {
                sb.append("HTTP/1.1")
            }
            sb.append(' ').append(this.index).append(' ').append(config as String?)
            return sb.toString()
        }
        return super.toString()
    }

    /**
     * The fields are assigned before validation. Start points must strictly increase, so [0, 0.5,
     * 0.5] is rejected because 0.5 is not greater than 0.5.
     */
    constructor(colors: IntArray, startPoints: FloatArray, value: Int) {
        this.kind = 2
        this.target = colors
        this.config = startPoints
        this.index = value
        if (colors.size != startPoints.size) {
            throw IllegalArgumentException("colors and startPoints should be same length")
        }
        if (colors.isEmpty()) {
            throw IllegalArgumentException("No colors have been defined")
        }
        val length = startPoints.size
        for (i in 1 until length) {
            val points = this.config as FloatArray
            if (!(points[i] > points[i - 1])) {
                throw IllegalArgumentException("startPoints should be in increasing order")
            }
        }
    }

    constructor(value: Int, headers: RtspHeaders, text: String?) {
        this.kind = 1
        this.index = value
        this.target = headers
        this.config = text
    }

    constructor(imageView: ImageView) {
        this.kind = 7
        this.index = 0
        this.target = imageView
    }

    constructor(source: a3.g_2) {
        this.kind = 3
        this.target = SparseArray<Any>()
        this.config = source
        this.index = -1
    }

    constructor(value: Int, adjuster: j1.TimestampAdjuster) {
        this.kind = 11
        this.index = value
        this.target = adjuster
        this.config = j1.a0_2()
    }

    constructor(source: l1.g_2) {
        this.kind = 10
        val holder = ab.x_2(0)
        holder.b = b9.f_2(27)
        this.config = holder
        this.target = source
        this.index = 1
    }

    constructor(splitter: r_2) {
        this.kind = 4
        this.config = splitter
        this.target = CharMatcher.none()
        this.index = Int.MAX_VALUE
    }

    /**
     * `target` stays null until the first `sendRequest`, and `index` starts the CSeq count at 0.
     */
    constructor(client: RtspClientSession) {
        this.kind = 0
        this.config = client
    }

    /**
     * Type 6 only keeps the value. Other types reserve room for `value` key/value pairs with none
     * stored yet.
     */
    constructor(value: Int, type: Int) {
        this.kind = type
        when (type) {
            6 -> {
                this.index = value
            }
            else -> {
                this.target = arrayOfNulls<Any>(value * 2)
                this.index = 0
            }
        }
    }
}
