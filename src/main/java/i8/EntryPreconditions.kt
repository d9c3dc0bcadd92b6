/*
 * Throws NullPointerException for a null key or value in a map entry, checking the key first.
 */
package i8

object EntryPreconditions {
    @JvmStatic
    fun checkEntryNotNull(key: Any?, value: Any?) {
        if (key == null) throw NullPointerException("null key in entry: null=$value")
        if (value == null) throw NullPointerException("null value in entry: $key=null")
    }
}
