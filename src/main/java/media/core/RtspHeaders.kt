/*
 * Freezes a builder's headers into an insertion-ordered map from name to a copied list of values.
 */
package media.core

// Immutable RTSP headers. Names are canonicalized, so a lookup ignores case.
class RtspHeaders(builder: RtspHeadersBuilder) {
    @JvmField
    val values = Values(LinkedHashMap(builder.map.mapValues { it.value.toList() }))

    /**
     * Returns the first value for a name. get("cseq") finds "CSeq", but names outside NAMES match
     * only as spelled.
     */
    fun get(name: String): String? = values.get(canonicalize(name)).firstOrNull()

    class Values(@JvmField val map: Map<String, List<String>>) {
        fun get(name: String): List<String> = map[name] ?: emptyList()
    }

    companion object {
        private val NAMES = listOf(
            "Accept", "Authorization", "CSeq", "Location", "Public", "Range",
            "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate"
        )

        @JvmStatic
        fun canonicalize(name: String): String = NAMES.firstOrNull { it.equals(name, ignoreCase = true) } ?: name
    }
}
