// Stand-in for the AppMetrica id-sync SDK's request config.
package io.appmetrica.analytics.idsync.internal.model

class RequestConfig
