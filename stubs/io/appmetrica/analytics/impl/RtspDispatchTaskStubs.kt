// Stand-ins for the AppMetrica SDK's internal classes Db, V, L0, cd, hg, ig and sg; each static call counts on its first argument.
package io.appmetrica.analytics.impl

import io.appmetrica.analytics.plugins.PluginErrorDetails

class V

class Db {
    @JvmField var calls = 0

    companion object {
        fun a(target: Db?, value: V?) {
            target!!.calls++
        }
    }
}

class L0 {
    @JvmField var calls = 0

    companion object {
        fun a(target: L0?, details: PluginErrorDetails?) {
            target!!.calls++
        }
    }
}

class cd_2 {
    @JvmField var calls = 0

    companion object {
        fun a(target: cd_2?, values: List<*>?) {
            target!!.calls++
        }
    }
}

object hg {
    fun a(target: ig?, value: sg?) {
        target!!.calls++
    }
}

class ig {
    @JvmField var calls = 0

    companion object {
        fun b(target: sg?, error: Throwable?) {
            target!!.calls++
        }
    }
}

class sg {
    @JvmField var calls = 0
}
