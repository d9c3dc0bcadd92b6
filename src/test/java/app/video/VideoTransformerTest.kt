/*
 * Tests VideoTransformer.transform under Robolectric. The helper runs transform on an IO coroutine
 * and keeps idling the main looper, so that work posted there (such as a transformer's completion
 * report) actually runs. The first test checks the output's folder, name and bytes. It also reads
 * the private transformer field to confirm the clip bounds and audio flag it was handed. The
 * second test checks which exception each failure raises.
 */
package app.video

import android.os.Looper
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.Transformer
import exceptions.VideoException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoTransformerTest {
    private val app = RuntimeEnvironment.getApplication()

    // Runs transform off the main thread while the main looper is idled for its Main parts.
    private fun transform(vt: VideoTransformer): File {
        // The arguments 200, 1000 and false come back in the first test as the clip's start in ms,
        // its end in ms and removeAudio.
        val job = CoroutineScope(Dispatchers.IO).async { vt.transform(app, 200, 1000, false) }
        var n = 0
        while (!job.isCompleted) {
            // Gives up after 1000 rounds of idle plus a 5 ms sleep, so a transform that never
            // finishes fails within seconds instead of hanging the run.
            assertTrue("transform did not finish", n++ < 1000)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // await rethrows whatever transform threw, and the assertThrows checks in transformFails
        // rely on that.
        return runBlocking { job.await() }
    }

    @Test
    fun transformWritesTrimmedFileIntoCache() {
        val input = File(app.filesDir, "in.mp4").apply { writeText("frames") }
        val vt = VideoTransformer.getInstance()
        vt.loadVideo(input.path)

        val out = transform(vt)

        assertEquals(app.cacheDir, out.parentFile)
        assertTrue(out.name, out.name.matches(Regex("trimmed_\\d+\\.mp4")))
        assertEquals("frames", out.readText())
        val sent = VideoTransformer::class.java.getDeclaredField("transformer").apply { isAccessible = true }.get(vt) as Transformer
        val item = sent.composition!!.sequence.item
        val clip = item.mediaItem.clippingConfiguration!!
        assertEquals(listOf(200L, 1000L, false), listOf(clip.startPositionMs, clip.endPositionMs, item.removeAudio))
    }

    @Test
    fun transformFails() {
        assertThrows(VideoException::class.java) { transform(VideoTransformer()) }
        val vt = VideoTransformer().apply { loadVideo(File(app.filesDir, "missing.mp4").path) }
        assertThrows(ExportException::class.java) { transform(vt) }
    }
}
