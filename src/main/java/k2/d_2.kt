/*
 * Holds an Action in h; Action takes no arguments and returns nothing, so a lambda fits.
 */
package k2

class d_2(val h: Action)

fun interface Action {
    fun e()
}
