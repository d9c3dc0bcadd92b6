/*
 * Wraps a TaskSink, whose l takes a d0_2 and a boolean.
 */
package n1

class f0_2(val a: TaskSink)

fun interface TaskSink {
    fun l(task: d0_2, flag: Boolean)
}
