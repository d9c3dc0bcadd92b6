// Stand-in for the AppMetrica SDK's internal class c2 (a usage-stats reader's state).
package io.appmetrica.analytics.impl

class c2_2 {
    @JvmField
    var calls = 0
}
