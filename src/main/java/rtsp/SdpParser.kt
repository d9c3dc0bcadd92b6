package rtsp

import media.core.RtspErrorResponseException

// A parsed SDP body (RFC 4566): the session's attributes and one map per media section, holding
// its "m" line and its attributes.
class SessionDescription(@JvmField val attributes: Map<String, String>, @JvmField val media: List<Map<String, String>>)

object SdpParser {
    @JvmStatic
    fun parse(body: String): SessionDescription {
        val attributes = LinkedHashMap<String, String>()
        val media = ArrayList<Map<String, String>>()
        var current = attributes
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
        return SessionDescription(attributes, media)
    }
}
