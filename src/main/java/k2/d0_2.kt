/*
 * Counts in runs how often the companion's c is called with this instance as its target.
 */
package k2

class d0_2 {
    var runs = 0

    companion object {
        fun c(target: d0_2) {
            target.runs++
        }
    }
}
