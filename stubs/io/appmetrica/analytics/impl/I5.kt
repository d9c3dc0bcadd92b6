// Stand-in for the AppMetrica SDK's internal class I5 (an activation-barrier client).
package io.appmetrica.analytics.impl

class I5 {
    @JvmField
    var calls = 0

    companion object {
        @JvmStatic
        fun a(target: I5) {
            target.calls++
        }
    }
}
