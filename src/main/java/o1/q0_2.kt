package o1

// Media clock.
interface q0_2 {
    fun A(parameters: g1.p0)
    fun J(): g1.p0
    fun t(): Long
}
