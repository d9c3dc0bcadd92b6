/*
 * Runnables that each find the h1_2 behind a WrappedStream's delegate and call one method of its
 * listener with their stored arguments. The listener call happens on whatever thread runs the
 * task.
 */
package n1

import media.core.WrappedStream
import java.util.concurrent.Executor

// A player whose listener is called on executor f. l records that a frame at time 0 came out.
class h1_2(@JvmField val f: Executor, @JvmField val listener: g1.m1_2) {
    @JvmField
    var l = false
}

/**
 * The delegate is read and cast each time a task runs, not when it is built; a delegate that is
 * not an h1_2 throws ClassCastException.
 */
private fun listener(wrapper: WrappedStream) = (wrapper.delegate as h1_2).listener

class y0_2(private val wrapper: WrappedStream, private val kind: Int) : Runnable {
    override fun run() = listener(wrapper).E()
}

class z0_2(private val wrapper: WrappedStream, private val width: Int, private val height: Int, private val kind: Int) : Runnable {
    override fun run() = listener(wrapper).c(width, height)
}

class a1_2(private val wrapper: WrappedStream, private val time: Long, private val flag: Boolean, private val kind: Int) : Runnable {
    override fun run() = listener(wrapper).e(time, flag)
}

class x0_2(private val wrapper: WrappedStream, private val rate: Float, private val kind: Int) : Runnable {
    override fun run() = listener(wrapper).f(rate)
}
