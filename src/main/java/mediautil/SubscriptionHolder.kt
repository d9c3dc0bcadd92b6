package mediautil

// A subscription's current state; each new state goes to listener on the dispatcher's looper.
class SubscriptionHolder(
    @JvmField var state: Any?,
    @JvmField val dispatcher: Any?,
    @JvmField val listener: (Any?) -> Unit
)
