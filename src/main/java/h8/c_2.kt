package h8

// Matches no char: the trimmer that trims nothing.
class c_2 private constructor() : b_2(' ') {
    override fun matches(ch: Char) = false

    companion object {
        @JvmField
        val b = c_2()
    }
}
