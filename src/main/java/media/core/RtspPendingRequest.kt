/*
 * A request to send: target URI, method code as RtspProtocolUtil numbers it, headers and body.
 */
package media.core

import android.net.Uri

class RtspPendingRequest(
    @JvmField val uri: Uri,
    @JvmField val method: Int,
    @JvmField val headers: RtspHeaders,
    @JvmField val body: String
)
