package collections

class FrozenListBuilder<E> {
    private val items = ArrayList<E>()

    fun add(element: E) = apply { items.add(element) }

    fun build() = FrozenList(items)
}
