package unnamed

object e_2 {
    fun i(a: String, b: String, c: String): String = a + b + c
}
