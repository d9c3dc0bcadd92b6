/*
 * Player event callbacks whose default bodies do nothing, so an implementer overrides only the
 * events it cares about and ignores the rest.
 */
package common

import captions.CaptionGroup

interface PlayerListener {
    fun onChannelLayoutChanged(layout: ChannelLayout) {}

    fun onAudioSettingsChanged(settings: AudioSettings) {}

    fun onCaptionGroup(group: CaptionGroup) {}

    fun onMetadataChanged(metadata: MetadataInfo) {}

    fun onCaptionList(captions: List<*>) {}
}
