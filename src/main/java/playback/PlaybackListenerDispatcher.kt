package playback

import playerevents.ExoPlayerEvent

// Sends a player event to the player listeners.
fun interface PlaybackListenerDispatcher {
    fun dispatchEvent(event: ExoPlayerEvent?)
}
