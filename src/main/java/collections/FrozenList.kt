package collections

/** Read-only copy of the elements it was built from. */
class FrozenList<E>(elements: Collection<E>) : AbstractList<E>() {
    private val items = ArrayList(elements)

    override val size get() = items.size

    override fun get(index: Int) = items[index]
}
