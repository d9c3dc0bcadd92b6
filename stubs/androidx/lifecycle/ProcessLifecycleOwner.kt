// Stand-in for androidx.lifecycle's ProcessLifecycleOwner and LifecycleRegistry; Lifecycle.Event is the library's own.
package androidx.lifecycle

class ProcessLifecycleOwner {
    // Started and resumed activity counters, and whether ON_PAUSE and ON_STOP were sent.
    var startedCounter = 0
    var resumedCounter = 0
    var pauseSent = false
    var stopSent = false
    val registry = LifecycleRegistry()
}

class LifecycleRegistry {
    val events = ArrayList<Lifecycle.Event>()

    fun handleLifecycleEvent(event: Lifecycle.Event) {
        events.add(event)
    }
}
