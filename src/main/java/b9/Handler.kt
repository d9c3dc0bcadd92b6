package b9

// Receives the outcome of a channel call: Unit on success, the error otherwise.
class Handler(kind: Int) {
    @JvmField var result: Any? = null

    fun onResult(result: Any?) {
        this.result = result
    }
}
