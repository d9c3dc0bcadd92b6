// Stand-in for an AppMetrica id-sync SDK internal class.
package io.appmetrica.analytics.idsync.impl

import io.appmetrica.analytics.idsync.internal.model.RequestConfig

class n_2 {
    @JvmField var config: RequestConfig? = null

    companion object {
        // Records the request config it was given.
        @JvmStatic fun a(self: n_2, config: RequestConfig) {
            self.config = config
        }
    }
}
