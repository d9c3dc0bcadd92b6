/*
 * A single-method consumer of one untyped, possibly null value, usable as a lambda.
 */
package util

fun interface ConsumerTask {
    fun accept(value: Any?)
}
