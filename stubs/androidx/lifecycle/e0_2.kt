// Stand-in for androidx.lifecycle's process lifecycle owner, with its registry and event enum.
package androidx.lifecycle

class e0_2 {
    // Started (a) and resumed (b) counters; c: pause sent, d: stop sent.
    var a = 0
    var b = 0
    var c = false
    var d = false
    val f = LifecycleRegistry()
}

class LifecycleRegistry {
    val events = ArrayList<m_2>()

    fun e(event: m_2) {
        events.add(event)
    }
}

enum class m_2 { ON_PAUSE, ON_STOP }
