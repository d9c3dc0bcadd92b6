/*
 * Single-method interface that takes one value of any type, usable as a lambda.
 */
package mediautil

fun interface HandlerDispatcher {
    fun accept(value: Any?)
}
