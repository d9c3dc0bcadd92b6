package i8

class ListBuilder : ArrayList<Any?>() {
    fun build(): List<Any?> = ArrayList(this)
}

class SingleElementSet(val element: Any?) : AbstractSet<Any?>() {
    override val size get() = 1

    override fun iterator() = listOf(element).iterator()
}
