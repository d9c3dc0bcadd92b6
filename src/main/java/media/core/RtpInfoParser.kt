/*
 * Parses an RTSP RTP-Info header value into one timing per comma-separated entry, resolving each
 * url against the session URI. Each entry is split on semicolons into key=value parameters, and
 * unknown keys are ignored.
 */
package media.core

import android.net.Uri
import immutables.ImmutableStringList

// One RTP-Info entry: the sequence number and RTP timestamp a track's playback starts from
// (-1 when not given).
class RtspTrackTiming(@JvmField val uri: Uri, @JvmField val sequenceNumber: Int, @JvmField val rtpTimestamp: Long)

object RtpInfoParser {
    // "url=...;seq=...;rtptime=..." entries separated by commas (RFC 2326 12.33).
    @JvmStatic
    fun parse(sessionUri: Uri, rtpInfo: String): ImmutableStringList {
        val timings = ArrayList<RtspTrackTiming>()
        for (entry in rtpInfo.split(",")) {
            var url: String? = null
            var seq = -1
            var rtpTime = -1L
            try {
                for (param in entry.split(";")) {
                    // Only the first '=' splits a parameter, so "url=trackID=1" gives key "url"
                    // and value "trackID=1". A bare "seq" gets an empty value, which fails toInt.
                    val value = param.substringAfter('=', "").trim()
                    when (param.substringBefore('=').trim()) {
                        "url" -> url = value
                        "seq" -> seq = value.toInt()
                        "rtptime" -> rtpTime = value.toLong()
                    }
                }
            } catch (e: NumberFormatException) {
                // A non-numeric seq or rtptime becomes an RtspErrorResponseException, an
                // IOException, whose message is the entry text.
                throw RtspErrorResponseException.forMalformedMessage(entry, e)
            }
            if (url == null) throw RtspErrorResponseException.forMalformedMessage("No url in RTP-Info: $entry", null)
            timings.add(RtspTrackTiming(RtspProtocolUtil.resolveUri(sessionUri, url), seq, rtpTime))
        }
        // Timings keep the order of the header's entries.
        return ImmutableStringList.copyOf(timings)
    }
}
