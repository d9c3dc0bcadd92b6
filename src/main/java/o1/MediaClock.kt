/*
 * A takes PlaybackParameters, J returns PlaybackParameters, and t returns a Long.
 */
package o1

// Media clock.
interface MediaClock {
    fun A(parameters: g1.PlaybackParameters)
    fun J(): g1.PlaybackParameters
    fun t(): Long
}
