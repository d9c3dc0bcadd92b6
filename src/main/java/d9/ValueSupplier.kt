/*
 * A single-method interface that returns a value of any type, possibly null, so a lambda can
 * implement it.
 */
package d9

fun interface ValueSupplier {
    fun get(): Any?
}
