package mediautil

import android.content.Context

// RtspDispatchTask kind 25 routes code 5 (4G) here on API 31+; no other code is defined for it.
object NetworkTypeNotifier {
    fun resolveAndNotify(@Suppress("UNUSED_PARAMETER") context: Context, listener: ConnectivityReceiverTarget) =
        listener.updateNetworkType(5)
}
