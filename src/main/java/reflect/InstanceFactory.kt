/*
 * A single-method interface producing an object, possibly null, on demand.
 */
package reflect

fun interface InstanceFactory {
    fun construct(): Any?
}
