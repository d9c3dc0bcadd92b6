package media.core

import com.google.common.base.CharMatcher

// A splitter's strategy: split where matcher matches. kind is the constructor's tag (21).
class r_2(@JvmField val matcher: CharMatcher, @JvmField val kind: Int)
