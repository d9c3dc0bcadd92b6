/*
 * An RtspPlaybackException built from a message alone, with no cause.
 */
package media.core

import rtsp.RtspPlaybackException

class RtspTransportErrorException(message: String) : RtspPlaybackException(message)
