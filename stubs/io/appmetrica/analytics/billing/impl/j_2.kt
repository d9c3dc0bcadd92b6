// Stand-in for an AppMetrica billing SDK internal class.
package io.appmetrica.analytics.billing.impl

import io.appmetrica.analytics.billinginterface.internal.ProductInfo

class j_2 {
    @JvmField var product: ProductInfo? = null

    companion object {
        // Records the product it was given.
        @JvmStatic fun a(self: j_2, product: ProductInfo) {
            self.product = product
        }
    }
}
