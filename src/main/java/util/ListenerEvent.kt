package util

/** Delivers one event to the listener passed in. */
fun interface ListenerEvent {
    fun invoke(listener: Any?)
}
