/*
 * Validates HTTP header names and values, throwing IllegalArgumentException at the first bad
 * character.
 */
package le

// HTTP header checks.
object h_2 {
    fun d(name: String?) {
        require(!name.isNullOrEmpty()) { "name is empty" }
        for ((index, c) in name.withIndex()) {
            // Names allow only visible ASCII from '!' to '~', so "X Y" fails at index 1.
            require(c in '\u0021'..'\u007e') { "Unexpected char ${c.code} at $index in header name: $name" }
        }
    }

    fun e(value: String, name: String?) {
        for ((index, c) in value.withIndex()) {
            // Values also allow space and tab but reject other control characters and anything
            // non-ASCII.
            require(c == '\t' || c in '\u0020'..'\u007e') { "Unexpected char ${c.code} at $index in $name value" }
        }
    }
}
