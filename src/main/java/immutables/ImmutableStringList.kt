package immutables

// An unmodifiable list: of message lines, method codes or track timings.
class ImmutableStringList private constructor(private val items: List<Any?>) : AbstractList<Any?>(), RandomAccess {
    override val size: Int
        get() = items.size

    override fun get(index: Int): Any? = items[index]

    companion object {
        @JvmStatic
        fun copyOf(items: Collection<*>): ImmutableStringList = ImmutableStringList(ArrayList(items))
    }
}

object RegularStringList {
    @JvmField
    val EMPTY = ImmutableStringList.copyOf(emptyList<Any?>())
}
