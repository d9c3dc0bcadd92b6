/*
 * Holds only an immutable integer kind tag that is set at construction.
 */
package b9

class f_2(@JvmField val kind: Int)
