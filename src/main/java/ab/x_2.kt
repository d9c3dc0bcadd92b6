/*
 * Holds a fixed integer kind and a mutable b9.f_2 reference that starts null.
 */
package ab

class x_2(@JvmField val kind: Int) {
    @JvmField
    var b: b9.f_2? = null
}
