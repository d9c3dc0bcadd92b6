package x1

import o1.Outcome
import java.io.Flushable
import java.util.concurrent.atomic.AtomicReference

class Batch(val sink: Flushable, val lock: BatchLock)

// Guards a batch; prepare() is counted so callers can see it ran.
class BatchLock {
    val monitor = Any()
    var prepared = 0

    fun prepare() {
        prepared++
    }
}

// Publishes outcomes through pending, wrapped with its options and a mode.
class Receiver(val options: Any?) {
    val pending = AtomicReference<Any?>()

    fun wrap(outcome: Outcome, options: Any?, mode: Int): Any? = Triple(outcome, options, mode)
}
