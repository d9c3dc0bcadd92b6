/*
 * An immutable holder of three values of any type, each of which may be null.
 */
package holders

class ValueHolder(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
)
