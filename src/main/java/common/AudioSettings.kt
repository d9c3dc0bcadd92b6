/*
 * An empty class passed to PlayerListener.onAudioSettingsChanged; it holds no data of its own.
 */
package common

class AudioSettings
