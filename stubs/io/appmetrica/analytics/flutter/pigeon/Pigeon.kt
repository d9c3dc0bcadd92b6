// Stand-in for the AppMetrica Flutter plugin's generated Pigeon channel handlers.
package io.appmetrica.analytics.flutter.pigeon

import replies.ReplyHandle

class Pigeon {
    class AppMetricaConfigConverterPigeon {
        @JvmField
        var calls = 0

        companion object {
            @JvmStatic
            fun a(api: AppMetricaConfigConverterPigeon, message: Any?, reply: ReplyHandle?) {
                api.calls++
            }
        }
    }

    class InitialDeepLinkHolderPigeon {
        @JvmField
        var calls = 0

        companion object {
            @JvmStatic
            fun a(api: InitialDeepLinkHolderPigeon, message: Any?, reply: ReplyHandle?) {
                api.calls++
            }
        }
    }
}
