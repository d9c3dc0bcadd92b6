package i8

object CapacityGrowth {
    // A capacity of at least minCapacity, growing by about half so that repeated adds stay cheap.
    @JvmStatic
    fun expandedCapacity(oldCapacity: Int, minCapacity: Int): Int {
        var capacity = oldCapacity + (oldCapacity shr 1) + 1
        if (capacity < minCapacity) capacity = Integer.highestOneBit(minCapacity - 1) shl 1
        // Overflow gives the largest array size.
        return if (capacity < 0) Int.MAX_VALUE else capacity
    }
}
