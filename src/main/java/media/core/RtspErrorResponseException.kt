/*
 * An IOException for RTSP text that cannot be parsed; forMalformedMessage only calls the
 * constructor.
 */
package media.core

import java.io.IOException

class RtspErrorResponseException(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        @JvmStatic
        fun forMalformedMessage(message: String?, cause: Throwable?) = RtspErrorResponseException(message, cause)
    }
}
