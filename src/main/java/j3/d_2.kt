package j3

// A subtitle: sorted event times and the cues shown at a time.
interface d_2 {
    // Index of the first event time after l, or -1.
    fun c(l: Long): Int

    fun g(i: Int): Long

    fun q(): Int

    fun m(l: Long): List<i1.b_2>
}
