// Stand-in for the support library's obfuscated precondition helper (checkArgument/checkState).
package android.support.v4.media.session

object b_2 {
    fun m(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }

    fun y(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }

    fun p(expression: Boolean, message: String, arg: Any?) {
        if (!expression) throw IllegalArgumentException(String.format(message, arg))
    }
}
