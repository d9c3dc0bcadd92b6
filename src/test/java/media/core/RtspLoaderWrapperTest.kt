/*
 * Robolectric tests for how RtspLoaderWrapper connects its loader, data source and message channel
 * to the MediaPeriodHost, and for its release. A last test covers ConfiguredHolder.forChar's
 * tokenizer.
 */
package media.core

import holders.ValueHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RtspLoaderWrapperTest {
    @Test
    fun wiresTrackAndReleasesOnce() {
        val listener = Any()
        val host = MediaPeriodHost(ValueHolder(null, null, null), listener)
        val wrapper = RtspLoaderWrapper(host, null, 3, null)
        host.loaderWrappers.add(wrapper)
        host.isLoading = true
        // The loader thread's name ends with the index 3 given to the constructor.
        assertEquals("ExoPlayer:RtspMediaPeriod:RtspLoaderWrapper 3", wrapper.loader.threadName)
        assertSame(listener, wrapper.dataSource.formatListener)
        assertSame(wrapper.dataSource, wrapper.loaderSetup.messageChannel.output.buffer)
        // The first release requests cancellation and clears the host's loading flag.
        wrapper.release()
        assertTrue(wrapper.loaderSetup.messageChannel.cancelRequested)
        assertFalse(host.isLoading)
        host.isLoading = true
        // A second release leaves the flag the test set again, so only the first release acts on
        // the host.
        wrapper.release()
        assertTrue(host.isLoading)
    }

    @Test
    fun forCharSplitsOnThatChar() {
        // Empty tokens between adjacent commas are kept, and spaces around a token are not
        // trimmed.
        assertEquals(listOf("a", "", " b "), ConfiguredHolder.forChar(',').tokenize("a,, b "))
    }
}
