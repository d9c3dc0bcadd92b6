/*
 * Counts in runs how often the companion's a is called with this instance as its target.
 */
package e

class q_2 {
    var runs = 0

    companion object {
        fun a(target: q_2) {
            target.runs++
        }
    }
}
