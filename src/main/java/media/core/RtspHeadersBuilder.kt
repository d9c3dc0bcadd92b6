package media.core

// kind records the constructor used: 0 empty, 1 a session's standard headers.
class RtspHeadersBuilder(@JvmField val kind: Int) {
    @JvmField
    val map = LinkedHashMap<String, MutableList<String>>()

    constructor(userAgent: String?, sessionId: String?, cSeq: Int) : this(1) {
        u("CSeq", cSeq.toString())
        if (userAgent != null) u("User-Agent", userAgent)
        if (sessionId != null) u("Session", sessionId)
    }

    fun u(name: String, value: String) {
        map.getOrPut(RtspHeaders.canonicalize(name.trim())) { ArrayList() }.add(value.trim())
    }

    // Adds "Name: value" lines. A line without a name is skipped.
    fun addAll(lines: List<*>) {
        for (line in lines) {
            val text = line as String
            val colon = text.indexOf(':')
            if (colon > 0) u(text.substring(0, colon), text.substring(colon + 1))
        }
    }
}
