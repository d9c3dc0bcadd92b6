/*
 * Holds a single mutable integer, u.
 */
package k2

class x_2(var u: Int)
