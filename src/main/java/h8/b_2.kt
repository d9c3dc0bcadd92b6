package h8

// Matches one char.
open class b_2(private val c: Char) {
    open fun matches(ch: Char): Boolean = ch == c
}
