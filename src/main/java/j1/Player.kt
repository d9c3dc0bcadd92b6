package j1

import util.ListenerEvent
import java.util.concurrent.CopyOnWriteArrayList

class Player {
    val listeners = CopyOnWriteArrayList<Any?>()

    // Delivers the event to every listener; the flag (-1: none) is not used.
    fun sendEvent(eventFlag: Int, event: ListenerEvent) {
        for (listener in listeners) event.invoke(listener)
    }
}

// Milliseconds up to microseconds and back.
object TimeUtil {
    @JvmStatic fun msToUs(ms: Long) = ms * 1000

    @JvmStatic fun usToMs(us: Long) = us / 1000
}
