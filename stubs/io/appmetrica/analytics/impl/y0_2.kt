// Stand-in for the AppMetrica SDK's internal class y0.
package io.appmetrica.analytics.impl

class y0_2 {
    var runs = 0

    fun o() {
        runs++
    }
}
