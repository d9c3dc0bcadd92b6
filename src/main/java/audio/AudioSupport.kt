/*
 * Process-wide mutable slot for an AudioManager; it stays null until something assigns it.
 */
package audio

import android.media.AudioManager

object AudioSupport {
    @JvmField var audioManager: AudioManager? = null
}
