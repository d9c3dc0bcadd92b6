package executors

// Told once a guarded task has ended, normally or by throwing.
fun interface RunnableGuard {
    fun onRunFinished()
}
