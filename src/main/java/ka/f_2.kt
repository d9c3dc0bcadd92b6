package ka

// A task for a worker; b is its work.
class f_2(@JvmField val b: Runnable)
