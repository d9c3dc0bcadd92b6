// Stand-in for the AppMetrica SDK's internal class d2.
package io.appmetrica.analytics.impl

class d2_2 {
    var runs = 0

    companion object {
        fun a(target: d2_2) {
            target.runs++
        }
    }
}
