/*
 * Holds one Step, whose z takes no arguments and returns nothing.
 */
package n1

class b0_2(val h: Step)

fun interface Step {
    fun z()
}
