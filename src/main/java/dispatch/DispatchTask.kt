package dispatch

import common.PlayerUpdate
import player.PlayerCore

/** Runs one player job on the core's executor; kind 14 applies an update. */
class DispatchTask(private val core: PlayerCore, private val kind: Int, private val update: PlayerUpdate) : Runnable {
    override fun run() {
        if (kind == 14) core.apply(update)
    }
}
