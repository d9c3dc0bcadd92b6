package i8

import media.core.ConfiguredHolder
import java.util.Collections

class v1_2 private constructor(map: Map<String, String>) : v0_2(map) {
    companion object {
        // The map of the first count pairs of a flat key/value array. A duplicate key keeps the
        // last value; it throws, unless a builder is given, which records it in config instead.
        @JvmStatic
        fun i(count: Int, keysAndValues: Array<Any?>, builder: ConfiguredHolder?): v1_2 {
            val map = LinkedHashMap<Any?, Any?>()
            for (i in 0 until count) {
                val key = keysAndValues[2 * i]
                val value = keysAndValues[2 * i + 1]
                val previous = map.put(key, value)
                if (previous != null) {
                    val duplicate = DuplicateKey(key, previous, value)
                    if (builder == null) throw duplicate.exception()
                    builder.config = duplicate
                }
            }
            @Suppress("UNCHECKED_CAST")
            return v1_2(Collections.unmodifiableMap(map) as Map<String, String>)
        }
    }
}
