package rtsp

import media.core.RtspErrorResponseException

// A parsed SDP body (RFC 4566): one map per media section, holding its "m" line and its
// attributes. Session-level attributes are not kept.
class SessionDescription(@JvmField val media: List<Map<String, String>>)

object SdpParser {
    @JvmStatic
    fun parse(body: String): SessionDescription {
        val media = ArrayList<Map<String, String>>()
        var current = LinkedHashMap<String, String>()
        for (line in body.split("\r\n", "\n")) {
            if (line.isEmpty()) continue
            if (line.length < 2 || line[1] != '=') {
                throw RtspErrorResponseException.forMalformedMessage("Malformed SDP line: $line", null)
            }
            val value = line.substring(2)
            when (line[0]) {
                'm' -> {
                    current = linkedMapOf("m" to value)
                    media.add(current)
                }
                'a' -> current[value.substringBefore(':')] = value.substringAfter(':', "")
            }
        }
        return SessionDescription(media)
    }
}
