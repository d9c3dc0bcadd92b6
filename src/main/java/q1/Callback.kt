package q1

import app.core.MultiState
import util.ListenerEvent
import x3.TransformationRequest

fun interface RequestListener {
    fun onRequestChanged(original: TransformationRequest, finalized: TransformationRequest)
}

// Tells a listener that the state's original request (its third slot) was finalized as [request].
class Callback(val state: MultiState, val request: TransformationRequest) : ListenerEvent {
    override fun invoke(listener: Any?) {
        (listener as RequestListener).onRequestChanged(state.third as TransformationRequest, request)
    }
}
