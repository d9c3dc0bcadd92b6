/*
 * Holds a PlayerEventListeners, which accepts a nullable mediacore PlayerEventPayload.
 */
package player

import mediacore.PlayerEventPayload

class MediaPlayerBackend(@JvmField val listeners: PlayerEventListeners)

fun interface PlayerEventListeners {
    fun dispatch(payload: PlayerEventPayload?)
}
