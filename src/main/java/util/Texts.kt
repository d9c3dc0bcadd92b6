/*
 * Appends an Int's decimal text to a prefix: join(3, "v") is "v3".
 */
package util

object Texts {
    @JvmStatic
    fun join(value: Int, prefix: String): String = prefix + value
}
