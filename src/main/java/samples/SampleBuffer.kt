package samples

import holders.ValueHolder

// Holds one track's samples, taking memory from bufferSource. formatListener hears of format changes.
class SampleBuffer(@JvmField val bufferSource: ValueHolder, @JvmField val sessionManager: Any?, @JvmField val eventDispatcher: Any?) {
    @JvmField
    var formatListener: Any? = null
}
