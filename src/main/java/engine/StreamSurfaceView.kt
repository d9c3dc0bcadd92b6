/*
 * A SurfaceView that keeps a reference to the PlayerCore it was created with.
 */
package engine

import android.content.Context
import android.view.SurfaceView
import player.PlayerCore

class StreamSurfaceView(context: Context, @JvmField val player: PlayerCore) : SurfaceView(context)
