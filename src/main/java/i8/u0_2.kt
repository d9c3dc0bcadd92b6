package i8

// A key given twice to a map builder.
class u0_2(private val key: Any?, private val first: Any?, private val second: Any?) {
    fun a(): Throwable = IllegalArgumentException("Multiple entries with same key: $key=$first and $key=$second")
}
