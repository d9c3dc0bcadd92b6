package upstream

// Runs loads on a thread named threadName.
class BackgroundLoader(@JvmField val threadName: String)
