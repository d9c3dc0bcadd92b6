/*
 * An open IOException subclass built from either a message or a cause.
 */
package rtsp

import java.io.IOException

open class RtspPlaybackException : IOException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
