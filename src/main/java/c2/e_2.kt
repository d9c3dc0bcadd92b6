/*
 * Counts each call to y in the mutable runs field, which starts at zero.
 */
package c2

class e_2 {
    var runs = 0

    fun y() {
        runs++
    }
}
