/*
 * Single-method interface that receives one PlayerUpdate, usable as a lambda.
 */
package player

import common.PlayerUpdate

fun interface PlayerEventPayload {
    fun dispatch(update: PlayerUpdate)
}
