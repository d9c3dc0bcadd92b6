package s1

// A byte range (start, length) of a reference uri.
class RangedUri(@JvmField val start: Long, @JvmField val length: Long, @JvmField val uri: String?)
