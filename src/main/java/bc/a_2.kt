package bc

// Provider of a value.
interface a_2 {
    fun get(): Any?
}
