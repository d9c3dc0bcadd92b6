// Stand-in for the AppMetrica core API's ActivationBarrierCallback.
package io.appmetrica.analytics.coreapi.internal.servicecomponents

fun interface ActivationBarrierCallback {
    fun onWaitFinished()
}
