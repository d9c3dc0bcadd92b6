package ka

// A worker that runs tasks.
interface Worker {
    fun start()
    fun d()
    fun a(task: WorkerTask)
}
