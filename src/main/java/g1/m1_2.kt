package g1

// Listener of a frame processor: error, output size, frame available (time in us), frame rate, ended.
interface m1_2 {
    fun a(value: j1_2)
    fun c(first: Int, second: Int)
    fun e(value: Long, flag: Boolean)
    fun f(value: Float)
    fun E()
}
