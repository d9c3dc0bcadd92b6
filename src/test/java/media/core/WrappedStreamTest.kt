/*
 * Robolectric tests for WrappedStream's constructor forms: a chain of 64-bit buckets, an input
 * viewed from an offset, a player whose callbacks go through an executor, a header reader, a
 * minimum tracker and a chunk index. The fake helper builds a reflection proxy that records every
 * call as its name and arguments. Tests compare those strings, so a change in argument order or an
 * argument's toString shows up as a failure.
 */
package media.core

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.EOFException
import java.lang.reflect.Proxy

// Records each call as "name args"; answers with answer(name), else true for Boolean, else null.
inline fun <reified T> fake(calls: MutableList<String>, crossinline answer: (String) -> Any? = { null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
        calls += m.name + (args?.joinToString(",", " ") { if (it is ByteArray) "buf" else "$it" } ?: "")
        // A non-null answer wins even for Boolean methods; any other method gets null, which makes
        // the proxy throw NullPointerException when the return type is a primitive.
        answer(m.name) ?: if (m.returnType == Boolean::class.java) true else null
    } as T

@RunWith(RobolectricTestRunner::class)
class WrappedStreamTest {
    @Test
    fun bitBuckets() {
        val bits = WrappedStream(1)
        bits.offset = 0b1011
        assertFalse(bits.isBitSet(70))
        val next = bits.delegate as WrappedStream
        next.offset = 0b10
        // Bit 65 is bit 1 of the second bucket, so each bucket holds 64 bits; bit 2 of 0b1011 is
        // clear.
        assertTrue(bits.isBitSet(65) && !bits.isBitSet(2))
        // Before bit 2 the set bits are 0 and 1 (2); before 66 they are 0, 1 and 3 plus 65 (4).
        assertEquals(listOf(2, 4), listOf(2, 66).map { bits.countSetBitsBefore(it) })
        // The text lists the second bucket's bits, then xx, then the first's.
        assertEquals("10xx1011", "$bits")
        bits.reset()
        assertEquals(0L, bits.offset + next.offset)
    }

    @Test
    fun offsetInput() {
        val calls = ArrayList<String>()
        val input = fake<m2.p_2>(calls) { mapOf("getPosition" to 100L, "getLength" to 500L)[it] }
        val view = WrappedStream(input, 40L)
        // Position 100 and length 500 both lose the 40-byte offset: 60 and 460.
        assertEquals(listOf(60L, 460L), listOf(view.getPosition(), view.getLength()))
        view.run { h(ByteArray(9), 3, 4, false); L(5, false); o(6, false) }
        // drop(3) skips the calls recorded before h; h, L and o pass their arguments on unchanged.
        assertEquals(listOf("h buf,3,4,false", "L 5,false", "o 6,false"), calls.drop(3))
        // An offset of 101 is past the input's position of 100, so construction throws.
        assertThrows(IllegalArgumentException::class.java) { WrappedStream(input, 101L) }
    }

    @Test
    fun frameCallbacksGoThroughTheExecutor() {
        val calls = ArrayList<String>()
        val posted = ArrayList<Runnable>()
        val player = n1.h1_2({ posted += it }, fake(calls))
        WrappedStream(player).run { e(0L, true); c(2, 3); f(30f); E(); a(g1.j1_2("x")) }
        // No callback reaches the listener until the posted runnables run.
        assertTrue(player.l && calls.isEmpty())
        posted.forEach { it.run() }
        assertEquals(listOf("e 0,true", "c 2,3", "f 30.0", "E", "a g1.j1_2: x"), calls)
    }

    private fun headers(text: String) = WrappedStream(xd.LineReader(text.byteInputStream()))

    @Test
    fun readHeaders() {
        val h = headers("a: b\r\n:authority: x\nnone\n:y\n\nrest\n").readHeaders()
        // The trailing CRLF is dropped. A line starting with a colon keeps it in the name when
        // another colon follows, as in :authority. A line without one gives an empty name. A lone
        // leading colon is removed, as in :y. The blank line ends the read.
        assertEquals(listOf("a", "b", ":authority", "x", "", "none", "", "y"), h.a)
        // Input that ends without a blank line throws EOFException.
        assertThrows(EOFException::class.java) { headers("a: b\n").readHeaders() }
        assertThrows(EOFException::class.java) { headers("abcdef\n\n").apply { offset = 3 }.readHeaders() }
    }

    @Test
    fun updateMinimum() {
        val tracker = WrappedStream(8)
        val seen = listOf(1 to 5L, 2 to 9L, 1 to 7L, 2 to 3L).map { tracker.updateMinimum(it.first, it.second); tracker.offset }
        // Slot 1's 5 sets 5. Slot 2's 9 leaves it. Slot 1's 7 raises it to 7. Slot 2's later 3
        // leaves 7.
        assertEquals(listOf(5L, 5L, 7L, 7L), seen)
    }

    @Test
    fun chunkIndexOutputAndClock() {
        val table = m2.j_2(intArrayOf(10, 20), longArrayOf(0, 10), longArrayOf(9, 9), longArrayOf(0, 1000))
        val index = WrappedStream(table, 500L, 0)
        val range = index.l(1)
        // Chunk 1's range uses the second offset and size entries, 10 and 20.
        assertEquals(listOf(2L, 500L, 1L, 500L, 10L, 20L), listOf(index.N(0), index.b(1), index.u(600, 0), index.t(), range.start, range.length))
        assertSame(g1.PlaybackParameters.DEFAULT, index.J())
        val calls = ArrayList<String>()
        WrappedStream(fake<m2.q_2>(calls), 7L, 0).v(object : m2.a0_2 {})
        // The recorded argument's text starts with m2.f0_2, so the output gets an f0_2 object
        // rather than the one passed in.
        assertTrue(calls[0].startsWith("v m2.f0_2"))
    }
}
