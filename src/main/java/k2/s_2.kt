package k2

import media.core.WrappedStream

// Kind 15 hands a frame processing error to the listener of the wrapper's player.
class s_2(private val wrapper: WrappedStream, private val kind: Int, private val error: g1.j1_2) : Runnable {
    override fun run() = (wrapper.delegate as n1.h1_2).listener.a(error)
}
