package messaging

import media.core.RtspClientSession
import media.core.RtspHeaders
import media.core.RtspProtocolUtil
import rtsp.SessionDescription
import java.util.Locale

// Kind 0 handles the messages of session. Kind 2 is a DESCRIBE response: headers and description.
class RtspResponseTask private constructor(
    @JvmField val session: Any?,
    @JvmField val headers: RtspHeaders?,
    @JvmField val kind: Int,
    @JvmField val description: SessionDescription?
) {
    constructor(session: RtspClientSession) : this(session, null, 0, null)

    constructor(headers: RtspHeaders, kind: Int, description: SessionDescription) : this(null, headers, kind, description)

    // Queues every media section's control URI, resolved against the session URI, then sets
    // them up one by one.
    fun handleDescribeResponse(response: RtspResponseTask) {
        val session = this.session as RtspClientSession
        for (media in response.description!!.media) {
            val control = media["control"] ?: continue
            session.pendingSetupTracks.add(RtspProtocolUtil.resolveUri(session.uri, control))
        }
        session.continueSetup()
    }

    // A pause made for a seek goes on with PLAY from the pending position.
    fun handlePauseResponse() {
        val session = this.session as RtspClientSession
        val positionUs = session.pendingSeekPositionUs
        if (positionUs == -9223372036854775807L) return
        val range = String.format(Locale.US, "npt=%.3f-", positionUs / 1_000_000.0)
        val sender = session.messageSender
        sender.sendRequest(sender.createRequest(6, session.sessionId, mapOf("Range" to range), session.uri))
    }
}
