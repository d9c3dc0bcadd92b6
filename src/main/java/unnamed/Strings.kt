package unnamed

object Strings {
    @JvmStatic fun concat(a: String, b: String): String = a + b
}
