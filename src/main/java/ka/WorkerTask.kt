package ka

// A task for a worker; runnable is its work.
class WorkerTask(@JvmField val runnable: Runnable)
