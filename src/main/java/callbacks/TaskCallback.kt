package callbacks

// Completion of a task: keeps its result or its failure.
class TaskCallback {
    @JvmField var value: Any? = null
    @JvmField var failure: Exception? = null

    fun setResult(result: Any?) {
        value = result
    }

    fun setException(e: Exception) {
        failure = e
    }
}
