// Stand-in for the AppMetrica SDK's internal class e.
package io.appmetrica.analytics.impl

class e_2 {
    var runs = 0

    fun a() {
        runs++
    }
}
