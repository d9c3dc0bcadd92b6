package helpers

// Joins message lines with separator. kind records the constructor's tag (0).
class RtspRequestEncoder(private val separator: String, @JvmField val kind: Int) {
    fun encode(items: List<*>): String = items.joinToString(separator)
}
