// Stand-in for the AppMetrica SDK's internal class u2 (reads app usage stats).
package io.appmetrica.analytics.impl

import android.app.usage.UsageStatsManager

object u2_2 {
    @JvmStatic
    fun c(reader: c2_2, manager: UsageStatsManager?): Any? {
        reader.calls++
        return null
    }
}
