/*
 * Pairs an n1.f0_2 with an Int value.
 */
package n1

class d0_2(val a: f0_2, val b: Int)
