package t0

import java.util.concurrent.CountDownLatch

// A pending tile request: [request] holds the overlay id and the API, [delay] goes out with it.
// The answer is stored in [result] and releases [latch].
class Dispatch(val request: Any?, val delay: Any?) {
    @JvmField var result: Any? = null
    @JvmField val latch = CountDownLatch(1)

    fun deliver(result: Any?) {
        this.result = result
        latch.countDown()
    }
}
