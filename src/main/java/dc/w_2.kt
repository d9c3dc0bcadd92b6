package dc

object w_2 {
    // A new mutable copy that keeps the order.
    fun e0(map: Map<String, Any?>): LinkedHashMap<String, Any?> = LinkedHashMap(map)
}
