package sd

object d_2 {
    // Whether the method may carry a request body.
    fun r(method: String): Boolean = method != "GET" && method != "HEAD"
}
