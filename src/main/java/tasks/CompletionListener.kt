/*
 * A callback taking one nullable TaskResult, usable as a lambda.
 */
package tasks

fun interface CompletionListener {
    fun onComplete(result: TaskResult?)
}
