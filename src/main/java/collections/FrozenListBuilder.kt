package collections

class FrozenListBuilder<E> {
    val items = ArrayList<E>()

    fun add(element: E) = apply { items.add(element) }
}
