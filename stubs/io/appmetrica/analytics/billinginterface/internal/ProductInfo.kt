// Stand-in for the AppMetrica billing SDK's product description.
package io.appmetrica.analytics.billinginterface.internal

class ProductInfo
