package m2

import java.io.IOException

// Media input read by extractors: reads move the read position, peeks a separate peek position.
interface p_2 {
    @Throws(IOException::class)
    fun read(buffer: ByteArray, start: Int, length: Int): Int
    @Throws(IOException::class)
    fun readFully(buffer: ByteArray, start: Int, length: Int)
    @Throws(IOException::class)
    fun h(buffer: ByteArray, start: Int, length: Int, allowEndOfInput: Boolean): Boolean
    @Throws(IOException::class)
    fun p(buffer: ByteArray, start: Int, length: Int, allowEndOfInput: Boolean): Boolean
    @Throws(IOException::class)
    fun C(buffer: ByteArray, start: Int, length: Int): Int
    @Throws(IOException::class)
    fun P(buffer: ByteArray, start: Int, length: Int)
    @Throws(IOException::class)
    fun w(length: Int): Int
    @Throws(IOException::class)
    fun s(length: Int)
    @Throws(IOException::class)
    fun L(length: Int, allowEndOfInput: Boolean): Boolean
    @Throws(IOException::class)
    fun o(length: Int, allowEndOfInput: Boolean): Boolean
    @Throws(IOException::class)
    fun G(length: Int)
    fun F()
    fun q(): Long
    fun getPosition(): Long
    fun getLength(): Long
}

// Receives the tracks and the seek map an extractor finds.
interface q_2 {
    fun I(id: Int, type: Int): i0_2
    fun v(seekMap: a0_2)
    fun x()
}

interface i0_2

interface a0_2

// The seek map handed on by the wrapper, whose offset shifts its positions.
class f0_2(@JvmField val wrapper: media.core.WrappedStream, @JvmField val map: a0_2, @JvmField val source: a0_2) : a0_2

// Finds the input position of a target time.
interface i_2 {
    @Throws(IOException::class)
    fun c(input: p_2, targetTime: Long): h_2
    fun j()
}

// A search result: type 0 found, -1 target before the window, -2 target after it, -3 none.
class h_2(@JvmField val type: Int, @JvmField val time: Long, @JvmField val position: Long) {
    companion object {
        @JvmField
        val d = h_2(-3, -9223372036854775807L, -1L)
    }
}

// A chunk table: a chunks with sizes b, byte offsets c, durations d and start times e (us).
class j_2(@JvmField val b: IntArray, @JvmField val c: LongArray, @JvmField val d: LongArray, @JvmField val e: LongArray) {
    @JvmField
    val a = b.size
}
