package cb

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// Serial executor: the tasks in b run one at a time on a (DispatchTask kind 3); c is set while one runs.
class h_2(val a: Executor) {
    val b: Queue<Runnable> = ConcurrentLinkedQueue()
    val c = AtomicBoolean(false)
}
