/*
 * Serves several unrelated roles, which the constructor picks through `kind`, and each role reads
 * `offset` and `delegate` its own way. As an input wrapper it forwards reads to an `m2.p_2` and
 * subtracts `offset` from positions and lengths. As an output wrapper it forwards to an `m2.q_2`
 * and wraps seek maps. As a segment index it reads the `m2.j_2` tables, and as a player listener
 * it posts each event to the `h1_2` executor instead of running it inline. Other kinds use
 * `offset` as 64 bits of a bucket chain, as a byte budget for header lines, or as the smallest of
 * the per-key maxima held in a `SparseLongArray`.
 */
package media.core

import android.util.SparseLongArray
import com.google.common.base.Preconditions
import g1.j1_2
import g1.m1_2
import n1.a1_2
import n1.h1_2
import n1.x0_2
import n1.y0_2
import n1.z0_2
import java.io.EOFException
import java.io.IOException
import java.util.NoSuchElementException

class WrappedStream : m2.p_2, m2.q_2, m1_2, r1.SegmentIndex, o1.MediaClock {
    /**
     * Set by each constructor. `toString` checks for 1, and the single-argument constructor checks
     * for 8.
     */
    @JvmField
    val kind: Int
    /**
     * The shift subtracted from delegate positions, a 64-bit bucket, the remaining header budget,
     * the current minimum, or the last value given to `e`.
     */
    @JvmField
    var offset: Long = 0
    /**
     * The object this role reads or forwards to: input, output, table, player, line reader, map or
     * next bucket.
     */
    @JvmField
    var delegate: Any? = null

    constructor(data: Long, result: Any?, type: Int) {
        this.kind = type
        this.offset = data
        this.delegate = result
    }

    constructor(delegate: Any?, start: Long, type: Int) {
        this.kind = type
        this.delegate = delegate
        this.offset = start
    }

    /**
     * The header budget starts at 8 shl 15, which is 262144.
     */
    constructor(source: xd.LineReader) {
        this.kind = 5
        this.delegate = source
        this.offset = 8L shl 15
    }

    constructor(input: m2.p_2, start: Long) {
        this.kind = 2
        this.delegate = input
        // The input must already be at or past `start`, so a position reported right after
        // construction is never negative.
        Preconditions.checkArgument(input.getPosition() >= start)
        this.offset = start
    }

    constructor(player: h1_2) {
        this.kind = 4
        this.delegate = player
    }

    /**
     * The value reaches the player later, in a `k2.s_2` task on its executor.
     */
    override fun a(value: j1_2) {
        (delegate as h1_2).f.execute(k2.s_2(this, 15, value))
    }

    constructor(type: Int) {
        this.kind = type
        when (type) {
            8 -> {
                this.delegate = SparseLongArray()
            }
            else -> {
                this.offset = 0
            }
        }
    }

    // Counts the set bits below the given index, continuing into chained buckets.
    fun countSetBitsBefore(index: Int): Int {
        // For example, with bits 0b1011 and index 2, the mask 0b11 leaves 2 set bits. With a next
        // bucket, index 70 counts all bits here plus the next bucket's count below 6.
        val next = delegate as WrappedStream?
        if (next == null) {
            // Shifting a `Long` only uses the low 6 bits of the count, so 1 shl 64 would give 1.
            // That is why indexes of 64 and above count the whole bucket instead of building a
            // mask.
            if (index >= 64) {
                return java.lang.Long.bitCount(offset)
            }
            return java.lang.Long.bitCount(offset and
                    ((1L shl index) - 1L))
        }
        if (index < 64) {
            return java.lang.Long.bitCount(offset and
                    ((1L shl index) - 1L))
        }
        return next.countSetBitsBefore(index - 64) + java.lang.Long.bitCount(offset)
    }

    fun isBitSet(index: Int): Boolean {
        // Looking at a high index creates the missing next bucket on the way, so even a read can
        // lengthen the chain.
        if (index >= 64) {
            if (delegate == null) {
                delegate = WrappedStream(1)
            }
            return (delegate as WrappedStream).isBitSet(index - 64)
        }
        return (offset and (1L shl index)) != 0L
    }

    @Throws(EOFException::class)
    fun readHeaders(): kd.m_2 {
        // Reads lines until the first empty one.
        val builder = b4.m0_2(2)
        while (true) {
            // The line reader receives the remaining budget each time.
            val line = (delegate as xd.LineReader).readLine(offset)
            // The shrinking budget is passed to readLine on the next read.
            offset -= line.length
            if (line.isEmpty()) {
                return builder.g()
            }
            // The search starts at position 1, so a leading colon never splits the line. For
            // example, "Host: a" gives the name "Host" and the value " a", with the space kept,
            // and ":x" gives an empty name and the value "x".
            val index = line.indexOf(':', 1)
            if (index == -1) {
                if (line[0] == ':') {
                    builder.f("", line.substring(1))
                } else {
                    builder.f("", line)
                }
            } else {
                val name = line.substring(0, index)
                val value = line.substring(index + 1)
                builder.f(name, value)
            }
        }
    }

    /**
     * Clears this bucket and every chained bucket but keeps the chain itself.
     */
    fun reset() {
        this.offset = 0

        (delegate as WrappedStream?)?.reset()
    }

    // Keeps the largest value per key and stores the smallest of them in offset.
    fun updateMinimum(key: Int, value: Long) {
        val map = delegate as SparseLongArray
        val previous =
            map.get(key, -9223372036854775807L)
        // A value lower than the stored one is ignored.
        if (previous == -9223372036854775807L || value > previous) {
            map.put(key, value)
            // The minimum is recomputed only for a new key or when the raised key held the
            // minimum. For example, with {1:5, 2:9} and offset 5, raising key 2 to 12 keeps 5,
            // while raising key 1 to 7 recomputes it as 7.
            if (previous == -9223372036854775807L || previous == offset) {
                // A put just happened, so the map is not empty here.
                if (map.size() == 0) {
                    throw NoSuchElementException()
                }
                var minimum = Long.MAX_VALUE
                for (i in 0 until map.size()) {
                    minimum =
                        Math.min(minimum, map.valueAt(i))
                }
                offset = minimum
                return
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            1 -> {
                // Prints the buckets from the last in the chain to this one, joined by "xx".
                val next = delegate as WrappedStream?
                return if (next == null) {
                    java.lang.Long.toBinaryString(offset)
                } else next.toString() + "xx" + java.lang.Long.toBinaryString(
                    offset
                )
            }
        }
        return super.toString()
    }

    /**
     * Playback parameters are ignored, and `J` always reports the default.
     */
    override fun A(parameters: g1.PlaybackParameters) {

    }

    @Throws(IOException::class)
    override fun C(buffer: ByteArray, start: Int, length: Int): Int {
        // Byte reads and skips pass straight through, and `offset` only shifts reported positions.
        return (delegate as m2.p_2).C(buffer, start, length)
    }

    override fun E() {
        (delegate as h1_2).f.execute(y0_2(this, 1))
    }

    override fun F() {
        (delegate as m2.p_2).F()
    }

    @Throws(IOException::class)
    override fun G(length: Int) {
        (delegate as m2.p_2).G(length)
    }

    override fun H(): Boolean {
        return true
    }

    override fun I(id: Int, type: Int): m2.i0_2 {
        return (delegate as m2.q_2).I(id, type)
    }

    override fun J(): g1.PlaybackParameters {
        return g1.PlaybackParameters.DEFAULT
    }

    override fun K(): Long {
        return 0
    }

    @Throws(IOException::class)
    override fun L(length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as m2.p_2).L(length, allowEndOfInput)
    }

    /**
     * `N` and `O` both return the table's `a` field, whatever their arguments.
     */
    override fun N(duration: Long): Long {
        return (delegate as m2.j_2).a.toLong()
    }

    override fun O(duration: Long, now: Long): Long {
        return (delegate as m2.j_2).a.toLong()
    }

    @Throws(IOException::class)
    override fun P(buffer: ByteArray, start: Int, length: Int) {
        (delegate as m2.p_2).P(buffer, start, length)
    }

    override fun b(index: Long): Long {
        // Entry `e[index]` with `offset` removed.
        return (delegate as m2.j_2).e[index.toInt()] - offset
    }

    override fun c(first: Int, second: Int) {
        (delegate as h1_2).f.execute(z0_2(this, first, second, 1))
    }

    override fun e(value: Long, flag: Boolean) {
        // A value of 0 also sets the player's `l` flag before the task is posted.
        if (value == 0L) {
            (delegate as h1_2).l = true
        }
        offset = value
        (delegate as h1_2).f.execute(a1_2(this, value, flag, 1))
    }

    override fun f(value: Float) {
        (delegate as h1_2).f.execute(x0_2(this, value, 1))
    }

    override fun g(index: Long, duration: Long): Long {
        return (delegate as m2.j_2).d[index.toInt()]
    }

    override fun getLength(): Long {
        // For example, with the delegate at position 1500 and `offset` 1000, this wrapper reports
        // 500.
        return (delegate as m2.p_2).getLength() - offset
    }

    override fun getPosition(): Long {
        return (delegate as m2.p_2).getPosition() - offset
    }

    @Throws(IOException::class)
    override fun h(buffer: ByteArray, start: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as m2.p_2).h(buffer, start, length, allowEndOfInput)
    }

    override fun j(duration: Long, now: Long): Long {
        return 0L
    }

    override fun k(duration: Long, now: Long): Long {
        return -9223372036854775807L
    }

    override fun l(index: Long): s1.RangedUri {
        val i = index.toInt()
        val table = delegate as m2.j_2
        // Built from entry i of tables `c` and `b`.
        return s1.RangedUri(table.c[i], table.b[i].toLong(), null)
    }

    @Throws(IOException::class)
    override fun o(length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as m2.p_2).o(length, allowEndOfInput)
    }

    @Throws(IOException::class)
    override fun p(buffer: ByteArray, start: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as m2.p_2).p(buffer, start, length, allowEndOfInput)
    }

    override fun q(): Long {
        return (delegate as m2.p_2).q() - offset
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, start: Int, length: Int): Int {
        return (delegate as m2.p_2).read(buffer, start, length)
    }

    @Throws(IOException::class)
    override fun readFully(buffer: ByteArray, start: Int, length: Int) {
        (delegate as m2.p_2).readFully(buffer, start, length)
    }

    @Throws(IOException::class)
    override fun s(length: Int) {
        (delegate as m2.p_2).s(length)
    }

    override fun t(): Long {
        return offset
    }

    override fun u(time: Long, duration: Long): Long {
        val table = delegate as m2.j_2
        // Adds `offset` back to the time before looking it up in `e`, mirroring the subtraction in
        // `b`.
        return j1.o0_2.f(
            table.e,
            time + offset,
            true
        ).toLong()
    }

    override fun v(seekMap: m2.a0_2) {
        (delegate as m2.q_2).v(m2.f0_2(this, seekMap, seekMap))
    }

    @Throws(IOException::class)
    override fun w(length: Int): Int {
        return (delegate as m2.p_2).w(length)
    }

    override fun x() {
        (delegate as m2.q_2).x()
    }
}
