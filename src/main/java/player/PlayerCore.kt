package player

import common.ChannelLayout
import common.PlayerUpdate
import java.util.concurrent.Executor

/** Player state; updates are applied on its executor (see dispatch.DispatchTask). */
class PlayerCore(@JvmField val executor: Executor) {
    @JvmField
    var channelLayout: ChannelLayout? = null
    var lastUpdate: PlayerUpdate? = null
        private set

    fun apply(update: PlayerUpdate) {
        lastUpdate = update
    }
}
