package q1

import app.core.MultiState
import util.ListenerEvent
import x3.j1_2

fun interface RequestListener {
    fun onRequestChanged(original: j1_2, finalized: j1_2)
}

// Tells a listener that the state's original request (its third slot) was finalized as [request].
class Callback(val state: MultiState, val request: j1_2) : ListenerEvent {
    override fun invoke(listener: Any?) {
        (listener as RequestListener).onRequestChanged(state.third as j1_2, request)
    }
}
