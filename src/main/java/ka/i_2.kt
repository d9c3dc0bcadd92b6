package ka

// A worker that runs tasks.
interface i_2 {
    fun start()
    fun d()
    fun a(task: f_2)
}
