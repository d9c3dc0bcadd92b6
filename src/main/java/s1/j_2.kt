package s1

// A byte range (start, length) of a reference.
class j_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: String?)
