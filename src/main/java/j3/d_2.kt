package j3

// A subtitle: sorted event times and the cues shown at a time.
interface d_2 {
    // Index of the first event time after timeUs, or -1.
    fun getNextEventTimeIndex(timeUs: Long): Int

    fun getEventTime(index: Int): Long

    fun getEventTimeCount(): Int

    fun getCues(timeUs: Long): List<i1.b_2>
}
