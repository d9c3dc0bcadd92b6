/*
 * A single-method interface that maps one value to another; both can be of any type or null.
 */
package functions

fun interface UnaryOperatorFunction {
    fun apply(value: Any?): Any?
}
