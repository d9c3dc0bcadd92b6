/*
 * Emits the request line, one line per header value, an empty separator line, and then the body,
 * in that order.
 */
package media.core

// Turns a request into the lines of its message.
object RtspMessageUtil {
    @JvmStatic
    fun serializeRequest(request: RtspPendingRequest): List<String> {
        val lines = ArrayList<String>()
        lines.add(RtspProtocolUtil.methodToString(request.method) + " " + RtspProtocolUtil.removeUserInfo(request.uri) + " RTSP/1.0")
        for ((name, values) in request.headers.values.map) {
            for (value in values) lines.add("$name: $value")
        }
        // The empty line ends the header block even when the body is empty.
        lines.add("")
        lines.add(request.body)
        return lines
    }
}
