/*
 * Registers a one-shot telephony display-info callback on the main executor and passes 5 or 10 to
 * the listener once it fires.
 */
package mediautil

import android.content.Context
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager

// RtspDispatchTask kind 25 routes code 5 (4G) here on API 31+: the display info tells 4G (5) from 5G non-standalone (10).
object NetworkTypeNotifier {
    fun resolveAndNotify(context: Context, listener: ConnectivityReceiverTarget) {
        val telephony = context.getSystemService(TelephonyManager::class.java)!!
        val callback = object : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
            override fun onDisplayInfoChanged(info: TelephonyDisplayInfo) {
                val override = info.overrideNetworkType
                // Both NR override types count as non-standalone, so NR_ADVANCED also reports 10.
                val nsa = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
                    override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
                listener.updateNetworkType(if (nsa) 10 else 5)
                // Unregistering inside the first callback limits the result to a single update.
                telephony.unregisterTelephonyCallback(this)
            }
        }
        try {
            telephony.registerTelephonyCallback(context.mainExecutor, callback)
        } catch (e: SecurityException) {
            // When registration is refused with SecurityException, the listener is told plain 4G
            // right away.
            listener.updateNetworkType(5)
        }
    }
}
