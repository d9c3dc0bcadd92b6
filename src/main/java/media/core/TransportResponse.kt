/*
 * Status code, optional redirect URL and the wait in ms before the next request.
 */
package media.core

import java.net.URL

class TransportResponse(val statusCode: Int, val redirect: URL?, val nextRequestWaitMillis: Long)
