package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.dispatch.RtspDispatchTask

// Receives CONNECTIVITY_CHANGE and reports the network type to owner (RtspDispatchTask kind 25).
class NetworkChangeTask(
    @JvmField val owner: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = RtspDispatchTask(this, 25, context).run()
}
