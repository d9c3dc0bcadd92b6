package j1

object o0_2 {
    @JvmField
    val b = ByteArray(0)

    // Ceiling search: the first index whose value is >= value (inclusive) or > value, or the size.
    @JvmStatic
    fun b(array: LongArray, value: Long, inclusive: Boolean): Int = firstIndex(array, value, !inclusive)

    // Floor search: the last index whose value is <= value (inclusive) or < value, never below 0.
    @JvmStatic
    fun f(array: LongArray, value: Long, inclusive: Boolean): Int =
        Math.max(0, firstIndex(array, value, inclusive) - 1)

    // The first index whose value is above value (or equal to it, unless above is set).
    private fun firstIndex(array: LongArray, value: Long, above: Boolean): Int {
        var low = 0
        var high = array.size
        while (low < high) {
            val mid = (low + high) ushr 1
            if (array[mid] < value || (above && array[mid] == value)) low = mid + 1 else high = mid
        }
        return low
    }
}
