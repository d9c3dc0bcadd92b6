/*
 * Carries a single integer data type, exposed as a plain Java field.
 */
package load

class LoadData(@JvmField val dataType: Int)
