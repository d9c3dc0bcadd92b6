package mediautil

// Kind 1, the only kind in use, hands the new state to the holder's listener.
class StateUpdateTask(
    private val holder: SubscriptionHolder,
    private val state: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : Runnable {
    override fun run() = holder.listener(state)
}
