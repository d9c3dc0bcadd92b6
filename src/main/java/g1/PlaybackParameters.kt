/*
 * The constructor is private, so DEFAULT is the only instance that is ever created.
 */
package g1

// Playback parameters.
class PlaybackParameters private constructor() {
    companion object {
        @JvmField
        val DEFAULT = PlaybackParameters()
    }
}
