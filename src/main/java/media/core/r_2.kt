package media.core

// A splitter's strategy: split where matcher matches. kind is the constructor's tag (21).
class r_2(@JvmField val matcher: h8.b_2, @JvmField val kind: Int)
