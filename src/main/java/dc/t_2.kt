package dc

object t_2 {
    // Shared empty immutable map.
    val a: Map<Any?, Any?> = emptyMap()
}
