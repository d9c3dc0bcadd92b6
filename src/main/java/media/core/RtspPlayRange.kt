/*
 * Parses the npt start of a Range header into milliseconds; "now" counts as 0.
 */
package media.core

import java.util.regex.Pattern

// The start of a Range header's npt range, in ms: seconds or h:mm:ss (RFC 2326 3.6).
class RtspPlayRange(@JvmField val startTimeMs: Long) {
    companion object {
        @JvmField
        val DEFAULT = RtspPlayRange(0)
        private val NPT = Pattern.compile("npt=([:.\\d]+|now)\\s?-.*")

        @JvmStatic
        fun parse(header: String): RtspPlayRange {
            val matcher = NPT.matcher(header)
            if (!matcher.matches()) throw RtspErrorResponseException.forMalformedMessage("Invalid Range: $header", null)
            val start = matcher.group(1)!!
            // Each colon-separated part multiplies the running total by 60, so "1:02:03.5" gives
            // ((1*60+2)*60+3.5)*1000 = 3723500 ms.
            return RtspPlayRange(if (start == "now") 0 else (start.split(':').fold(0.0) { time, part -> time * 60 + part.toDouble() } * 1000).toLong())
        }
    }
}
