/*
 * Converts RTSP method names to and from 1-based codes, and parses the Public, Session and
 * WWW-Authenticate headers and URI user info. The AuthInfo from a challenge later combines with
 * the URI's UserInfo to build an Authorization value. Malformed headers raise
 * RtspErrorResponseException, while an unknown method name raises IllegalArgumentException.
 */
package media.core

import android.net.Uri
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

object RtspProtocolUtil {
    /**
     * Group 1 holds the status code and group 2 the reason phrase.
     */
    @JvmField
    val STATUS_LINE_PATTERN: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")
    /**
     * Group 1 holds the method name and group 2 the URI.
     */
    @JvmField
    val REQUEST_LINE_PATTERN: Pattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0")
    const val LINE_SEPARATOR = "\r\n"

    // A method's code is its 1-based position here.
    private val METHODS = listOf(
        "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
        "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"
    )
    private val SESSION_HEADER = Pattern.compile("([\\w$\\-.+]+)(?:;\\s?timeout=(\\d+))?")
    private val AUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"")

    /**
     * Code 4 gives "OPTIONS"; code 0 or any code above 12 is out of the list's bounds.
     */
    @JvmStatic
    fun methodToString(method: Int): String = METHODS[method - 1]

    @JvmStatic
    fun parseMethod(method: String): Int {
        // Matching is case-sensitive, so "options" throws.
        val index = METHODS.indexOf(method)
        if (index < 0) throw IllegalArgumentException("Unknown RTSP method: $method")
        return index + 1
    }

    /**
     * "OPTIONS, PLAY" gives [4, 6]. A null header gives an empty list, and any unknown name
     * throws.
     */
    @JvmStatic
    fun parsePublicHeader(header: String?): List<Int> =
        header?.split(",")?.map { parseMethod(it.trim()) } ?: emptyList()

    // "id;timeout=seconds"; without a timeout the RFC 2326 default of 60 s applies.
    @JvmStatic
    fun parseSessionHeader(header: String): SessionHeader {
        val matcher = SESSION_HEADER.matcher(header)
        if (!matcher.matches()) throw RtspErrorResponseException.forMalformedMessage("Invalid Session header: $header", null)
        val timeout = matcher.group(2)
        // The timeout is in seconds, so "abc;timeout=30" yields id "abc" and 30000 ms.
        return SessionHeader(matcher.group(1)!!, if (timeout == null) 60_000L else timeout.toLong() * 1000)
    }

    @JvmStatic
    fun parseWwwAuthenticateHeader(header: String): AuthInfo {
        // Only the prefix picks the scheme. Realm, nonce and opaque then come from the
        // name="value" pairs, with names lowercased and absent ones left empty.
        val scheme = when {
            header.startsWith("Basic") -> 1
            header.startsWith("Digest") -> 2
            else -> throw RtspErrorResponseException.forMalformedMessage("Invalid WWW-Authenticate header: $header", null)
        }
        val params = HashMap<String, String>()
        val matcher = AUTH_PARAM.matcher(header)
        while (matcher.find()) params[matcher.group(1)!!.lowercase()] = matcher.group(2)!!
        return AuthInfo(scheme, params["realm"] ?: "", params["nonce"] ?: "", params["opaque"] ?: "")
    }

    // The "user:password" of the URI, or null when it has none.
    @JvmStatic
    fun parseUserInfo(uri: Uri): UserInfo? {
        val info = uri.userInfo ?: return null
        // Without ':' the whole user info is the username and the password is empty.
        return UserInfo(info.substringBefore(':'), info.substringAfter(':', ""))
    }

    // The URI a request names: its user info goes only into Authorization (RFC 2326 3.2).
    @JvmStatic
    fun removeUserInfo(uri: Uri): Uri = uri.buildUpon().encodedAuthority(uri.encodedAuthority?.substringAfterLast('@')).build()

    // A URI as an SDP control or RTP-Info url names it: absolute as is, else relative to base.
    @JvmStatic
    fun resolveUri(base: Uri, reference: String): Uri {
        val uri = Uri.parse(reference)
        return if (uri.isAbsolute) uri else base.buildUpon().appendEncodedPath(reference).build()
    }

    class UserInfo(@JvmField val username: String, @JvmField val password: String)

    class SessionHeader(@JvmField val sessionId: String, @JvmField val timeoutMs: Long)

    // A WWW-Authenticate challenge; scheme 1 is Basic, 2 Digest (RFC 2617).
    class AuthInfo(@JvmField val scheme: Int, private val realm: String, private val nonce: String, private val opaque: String) {
        // The Authorization header value for a request.
        @Throws(RtspErrorResponseException::class)
        fun a(userInfo: UserInfo, uri: Uri, method: Int): String {
            val user = userInfo.username
            if (scheme == 1) {
                // Basic sends the base64 of "user:password" with no line wrapping.
                return "Basic " + Base64.encodeToString("$user:${userInfo.password}".toByteArray(), Base64.NO_WRAP)
            }
            try {
                val md5 = MessageDigest.getInstance("MD5")
                // Each digest byte becomes two lowercase hex digits. digest() resets md5, so the
                // one instance serves all three hashes.
                fun hex(text: String) = md5.digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
                val requestUri = removeUserInfo(uri)
                // RFC 2617 without qop: MD5 of HA1:nonce:HA2. HA1 hashes user:realm:password, and
                // HA2 hashes the method name and the request URI.
                val response = hex(hex("$user:$realm:${userInfo.password}") + ":$nonce:" + hex(methodToString(method) + ":$requestUri"))
                val value = "Digest username=\"$user\", realm=\"$realm\", nonce=\"$nonce\", uri=\"$requestUri\", response=\"$response\""
                // opaque is echoed only when the challenge carried one.
                return if (opaque.isEmpty()) value else "$value, opaque=\"$opaque\""
            } catch (e: NoSuchAlgorithmException) {
                // A missing MD5 provider surfaces as this exception with a null message.
                throw RtspErrorResponseException.forMalformedMessage(null, e)
            }
        }
    }
}
