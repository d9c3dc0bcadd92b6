/*
 * Normalizes MIME types and checks their top-level type.
 */
package g1

// MIME type helpers.
object l0_2 {
    private val aliases = mapOf("audio/x-flac" to "audio/flac", "audio/mp3" to "audio/mpeg", "audio/x-wav" to "audio/wav")

    /**
     * The value is lowercased before the lookup, so "Audio/MP3" becomes "audio/mp3" and then
     * "audio/mpeg"; unknown types come back lowercased, and null stays null.
     */
    fun n(mimeType: String?): String? = mimeType?.lowercase()?.let { aliases[it] ?: it }

    /**
     * Compares the part before '/' exactly and is case-sensitive; a string without '/' is compared
     * whole.
     */
    fun isAudio(mimeType: String): Boolean = mimeType.substringBefore('/') == "audio"

    fun isVideo(mimeType: String): Boolean = mimeType.substringBefore('/') == "video"
}
