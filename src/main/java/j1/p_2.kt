package j1

// Handler-like poster.
interface p_2 {
    fun post(runnable: Runnable): Boolean
}
