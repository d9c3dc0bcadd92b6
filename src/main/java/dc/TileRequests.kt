package dc

object TileRequests {
    @JvmStatic fun listOf(vararg items: Any?): List<Any?> = items.toList()
}
