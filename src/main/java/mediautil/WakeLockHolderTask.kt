/*
 * Holds one controller reference of any type, set at construction.
 */
package mediautil

class WakeLockHolderTask(@JvmField val controller: Any?)
