package i8

// A key given twice to a map builder.
class DuplicateKey(private val key: Any?, private val first: Any?, private val second: Any?) {
    fun exception(): Throwable = IllegalArgumentException("Multiple entries with same key: $key=$first and $key=$second")
}
