package o1

// Media clock.
interface MediaClock {
    fun A(parameters: g1.p0)
    fun J(): g1.p0
    fun t(): Long
}
