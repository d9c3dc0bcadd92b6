/*
 * A no-argument function returning any value, possibly null, usable as a lambda.
 */
package tasks

fun interface ExoPlayerHolder {
    fun call(): Any?
}
