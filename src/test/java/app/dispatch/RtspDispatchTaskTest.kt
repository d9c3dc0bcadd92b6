package app.dispatch

import android.net.Uri
import android.os.Looper
import immutables.ImmutableStringList
import media.core.RtspClientSession
import media.core.RtspMessageWriter
import media.core.RtspTrackTiming
import media.core.RtspTransportErrorException
import messaging.RtspResponseTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.time.Duration

private const val U = "rtsp://cam.test/s"

@RunWith(RobolectricTestRunner::class)
class RtspDispatchTaskTest {
    private val out = ByteArrayOutputStream()
    private val errors = ArrayList<Pair<String?, Throwable?>>()
    private var started: Pair<Long, ImmutableStringList>? = null
    private val session = RtspClientSession(
        Uri.parse("rtsp://user:pass@cam.test/s"), "agent", RtspMessageWriter(out, Looper.getMainLooper()),
        { m, e -> errors.add(m to e) }, { us, t -> started = us to t })

    private fun send(method: Int, headers: Map<String, String> = emptyMap()) =
        session.messageSender.sendRequest(session.messageSender.createRequest(method, session.sessionId, headers, session.uri))

    private fun receive(vararg lines: String) =
        RtspDispatchTask(RtspResponseTask(session), 1, ImmutableStringList.copyOf(lines.toList())).run()

    private fun written(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return out.toString()
    }

    @Test
    fun optionsOkSendsDescribeUnlessPublicLacksIt() {
        send(4)
        receive("RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE", "", "")
        assertEquals("OPTIONS $U RTSP/1.0\r\nCSeq: 0\r\nUser-Agent: agent\r\n\r\n" +
            "DESCRIBE $U RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: agent\r\nAccept: application/sdp\r\n\r\n", written())
        send(4)
        receive("RTSP/1.0 200 OK", "CSeq: 2", "Public: OPTIONS", "", "")
        assertEquals("DESCRIBE not supported.", errors.single().first)
    }

    @Test
    fun describeOkSetsUpEachTrack() {
        send(2)
        receive("RTSP/1.0 200 OK", "CSeq: 0", "", "v=0", "m=video 0 RTP/AVP 96", "a=control:t1")
        assertTrue(written().contains("SETUP $U/t1 RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: agent\r\n" +
            "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n"))
    }

    @Test
    fun setupOkStoresSessionAndContinues() {
        session.state = 0
        session.pendingSetupTracks.add(Uri.parse("rtsp://cam.test/s/t2"))
        send(10)
        receive("RTSP/1.0 200 OK", "CSeq: 0", "Session: abc;timeout=30", "Transport: RTP/AVP/TCP", "", "")
        assertEquals("abc", session.sessionId)
        assertEquals(30_000L, session.sessionTimeoutMs)
        assertEquals(1, session.state)
        assertTrue(written().contains("CSeq: 1\r\nUser-Agent: agent\r\nSession: abc\r\n"))
        receive("RTSP/1.0 200 OK", "CSeq: 1", "Transport: RTP/AVP/TCP", "", "")
        assertTrue(errors.single().second!!.message!!.contains("Missing mandatory session"))
    }

    @Test
    fun playOkStartsPlaybackAndKeepAlive() {
        session.state = 1
        send(6)
        receive("RTSP/1.0 200 OK", "CSeq: 0", "Range: npt=0:00:01.5-", "RTP-Info: url=rtsp://cam.test/s/t1;seq=7;rtptime=900", "", "")
        assertEquals(1_500_000L, started!!.first)
        assertEquals(7, (started!!.second[0] as RtspTrackTiming).sequenceNumber)
        assertEquals(2, session.state)
        assertEquals(-9223372036854775807L, session.pendingSeekPositionUs)
        assertTrue(!written().contains("CSeq: 1"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(written().contains("OPTIONS $U RTSP/1.0\r\nCSeq: 1\r\n"))
    }

    @Test
    fun pauseOkPlaysFromPendingSeek() {
        session.pendingSeekPositionUs = 5_000_000
        send(5)
        receive("RTSP/1.0 200 OK", "CSeq: 0", "", "")
        assertTrue(written().contains("PLAY $U RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: agent\r\nRange: npt=5.000-"))
    }

    @Test
    fun unauthorizedRetriesOnceWithDigest() {
        send(2, mapOf("Accept" to "application/sdp"))
        receive("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"",
            "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "", "")
        val retry = written().substringAfter("\r\n\r\n")
        assertTrue(retry.startsWith("DESCRIBE $U RTSP/1.0\r\nCSeq: 1\r\n"))
        assertTrue(retry.contains("Authorization: Digest username=\"user\", realm=\"r\", nonce=\"n\", uri=\"$U\""))
        assertTrue(retry.contains("Accept: application/sdp"))
        receive("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "", "")
        assertEquals("DESCRIBE 401", errors.single().first)
    }

    @Test
    fun errorStatusesAreReported() {
        send(10, mapOf("Transport" to "RTP/AVP;unicast"))
        receive("RTSP/1.0 461 Unsupported Transport", "CSeq: 0", "", "")
        assertTrue(errors[0].second is RtspTransportErrorException)
        send(2)
        receive("RTSP/1.0 404 Not Found", "CSeq: 1", "", "")
        assertEquals("DESCRIBE 404", errors[1].first)
        receive("RTSP/1.0 404 Not Found", "CSeq: 9", "", "")
        assertEquals(2, errors.size)
    }

    @Test
    fun redirectDescribesNewLocation() {
        send(2)
        receive("RTSP/1.0 302 Found", "CSeq: 0", "Location: rtsp://other.test/x", "", "")
        assertTrue(written().contains("DESCRIBE rtsp://other.test/x RTSP/1.0\r\nCSeq: 1\r\n"))
        receive("RTSP/1.0 302 Found", "CSeq: 1", "", "")
        assertEquals("Redirection without new location.", errors.single().first)
    }

    @Test(expected = NumberFormatException::class)
    fun malformedCSeqThrows() = receive("RTSP/1.0 200 OK", "CSeq: x", "", "")

    @Test(expected = IllegalStateException::class)
    fun reusedCSeqIsRefused() {
        val request = session.messageSender.createRequest(4, null, emptyMap(), session.uri)
        session.messageSender.sendRequest(request)
        session.messageSender.sendRequest(request)
    }

    @Test
    fun serverRequestIsAnswered405() {
        session.sessionId = "abc"
        session.messageSender.index = 3
        receive("OPTIONS rtsp://cam.test/s RTSP/1.0", "CSeq: 9", "", "")
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 9\r\nUser-Agent: agent\r\nSession: abc\r\n\r\n", written())
        assertEquals(10, session.messageSender.index)
    }

    @Test
    fun failedWriteIsSwallowed() {
        RtspDispatchTask(session.messageChannel, "a".toByteArray(), null).run()
        RtspDispatchTask(session.messageChannel, null, null).run()
        assertEquals("a", out.toString())
    }
}
