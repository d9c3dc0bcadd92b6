// Stand-in for the AppMetrica SDK's internal class t1.
package io.appmetrica.analytics.impl

class t1_2 {
    var runs = 0

    fun e() {
        runs++
    }

    companion object {
        var lastArgs: Array<Any?>? = null

        fun a(args: Array<Any?>) {
            lastArgs = args
        }
    }
}
