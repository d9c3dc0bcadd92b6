package helpers

// One-slot holder (a wake lock or a player backend); also the lock for its release.
class WakeLockController(@JvmField val value: Any?)
