/*
 * Robolectric tests for ConfiguredHolder, whose constructors build unrelated objects: a worker
 * thread, a transport-stream timestamp searcher, a string map builder, a sparse-array cursor, an
 * HTTP status line, a gradient and an ImageView attribute reader. Each test makes its own holders,
 * so no state passes between tests. The search helper builds its input bytes by hand and reads the
 * result back as text.
 */
package media.core

import android.graphics.Color
import android.widget.ImageView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfiguredHolderTest {
    @Test
    fun worker() {
        val worker = ConfiguredHolder(0, 6)
        worker.start()
        // The worker's target is cast to its HandlerThread so the test can join it after shutdown.
        val thread = worker.target as android.os.HandlerThread
        val ran = java.util.concurrent.CountDownLatch(1)
        worker.a(ka.WorkerTask { ran.countDown() })
        // Waiting on the latch makes sure the task ran on the worker before d is called.
        ran.await()
        // d is called twice to check that a repeated call does not throw; the thread must then end
        // within the 5 s join.
        worker.d()
        worker.d()
        thread.join(5000)
        assertFalse(thread.isAlive)
    }

    // Ten packets of PID 256 at input position 1000; packets 0, 3, 6 have PCRs 0, 0.5, 1 s (read as 1, 1.5, 2 s).
    private fun search(target: Long, pcr: Boolean = true): String {
        val data = ByteArray(1880)
        // Ten 188-byte packets; each starts with sync byte 71, PID bytes 1 and 0 (256),
        // adaptation-only flag 0x20 and adaptation length 7.
        for (o in 0 until 1880 step 188) {
            data[o] = 71; data[o + 1] = 1; data[o + 3] = 0x20; data[o + 4] = 7
            // 564 is three packets, so offsets 0, 564 and 1128 get a PCR; 1692 (packet 9) is left
            // out by the bound.
            if (pcr && o % 564 == 0 && o < 1692) {
                val base = o / 564 * 45000
                // Flag 0x10 marks a PCR; bytes 8 and 9 carry base bits 16..9 and 8..1, so packet 3
                // stores 45000 ticks, 0.5 s at 90 kHz.
                data[o + 5] = 0x10; data[o + 8] = (base shr 9).toByte(); data[o + 9] = (base shr 1).toByte()
            }
        }
        val holder = ConfiguredHolder(256, j1.TimestampAdjuster(1_000_000))
        // J keeps an array that is big enough, so the fake's P need not copy.
        (holder.config as j1.a0_2).a = data
        // The length of 2880 is 1000 plus the 1880 data bytes, so the data runs to the end of the
        // input.
        val r = holder.c(fake(ArrayList()) { mapOf("getPosition" to 1000L, "getLength" to 2880L)[it] }, target)
        return if (r === m2.h_2.d) "none" else "${r.type} ${r.time} ${r.position}"
    }

    @Test
    fun timestampSearch() {
        val results = listOf(500_000L, 1_950_000L, 2_050_000L, 9_000_000L).map { search(it) } + search(0, false)
        val unset = -9223372036854775807L
        // 0.5 s lies before the first PCR: type -1 with that PCR's time at 1000. 1.95 s gives type
        // 0 at 1564, packet 3's start, and 2.05 s gives 2128, packet 6's. 9 s lies past the last
        // PCR: type -2, 2 s, at the end, 2880. Without PCRs there is no result.
        assertEquals(listOf("-1 1000000 1000", "0 $unset 1564", "0 $unset 2128", "-2 2000000 2880", "none"), results)
        val holder = ConfiguredHolder(256, j1.TimestampAdjuster(0))
        holder.j()
        assertEquals(0, (holder.config as j1.a0_2).a.size)
    }

    @Test
    fun mapBuilder() {
        val builder = ConfiguredHolder(1, 0).put("a", "1")
        builder.putAll(mapOf("b" to "2", "c" to "3").entries)
        assertEquals(mapOf("a" to "1", "b" to "2", "c" to "3"), builder.build())
        assertThrows(NullPointerException::class.java) { builder.put("d", null) }
        // After a second put of key a, buildArray(false) keeps the later value 9, while build then
        // rejects the duplicate key.
        assertEquals("9", builder.put("a", "9").buildArray(false)["a"])
        assertThrows(IllegalArgumentException::class.java) { builder.build() }
    }

    @Test
    fun cursorStatusLineAndGradient() {
        val cursor = ConfiguredHolder(object : a3.g_2 {})
        (cursor.target as android.util.SparseArray<Any>).apply { put(10, "a"); put(20, "b") }
        // With keys 10 and 20, inputs 5, 15 and 10 give a and 25 gives b: the largest key at or
        // below the input, or the first key when none is.
        assertEquals("abaa", listOf(5, 25, 15, 10).joinToString("") { "${cursor.findValue(it)}" })
        assertEquals("HTTP/1.0 200 OK", "${ConfiguredHolder(kd.HttpProtocol.HTTP_1_0, 200, "OK", 9)}")
        // A null protocol is written as HTTP/1.1.
        assertEquals("HTTP/1.1 404 x", "${ConfiguredHolder(null, 404, "x", 9)}")
        for ((c, p) in listOf(1 to floatArrayOf(0f, 1f), 0 to FloatArray(0), 2 to floatArrayOf(0f, 0f)))
            // Each case throws: one colour with two positions, no colours, and two colours both at
            // position 0.
            assertThrows(IllegalArgumentException::class.java) { ConfiguredHolder(IntArray(c), p, 0) }
    }

    @Test
    fun imageViewAttributesAndTint() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        val holder = ConfiguredHolder(view)
        // A framework layout's ImageButton: a src, tint #ffffffff and tintMode src_in.
        val xml = view.resources.getLayout(Class.forName("com.android.internal.R\$layout").getField("slice_remote_input").getInt(null))
        // Moves the parser to the ImageButton start tag, so the attribute set is that element's.
        while (xml.name != "ImageButton") xml.next()
        holder.initAttributes(android.util.Xml.asAttributeSet(xml), 0)
        assertNotNull(view.drawable)
        assertEquals(Color.WHITE, view.imageTintList!!.defaultColor)
        assertEquals(android.graphics.PorterDuff.Mode.SRC_IN, view.imageTintMode)
        view.setImageDrawable(android.graphics.drawable.ColorDrawable())
        holder.config = kd.TintInfo(android.content.res.ColorStateList.valueOf(Color.RED), null)
        // With a red tint set in config, applyTint gives the new drawable a colour filter.
        holder.applyTint()
        assertNotNull(view.drawable.colorFilter)
    }
}
