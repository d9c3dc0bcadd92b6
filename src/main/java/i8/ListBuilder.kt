package i8

/**
 * An ArrayList whose build returns a separate copy, so later adds don't change a list that was
 * already built.
 */
class ListBuilder : ArrayList<Any?>() {
    fun build(): List<Any?> = ArrayList(this)
}
