package p3

// Subtitle region: b position, c line, d line type, e line anchor, f width, g height,
// h text size type, i text size, j vertical type.
class f_2(
    val b: Float,
    val c: Float,
    val d: Int,
    val e: Int,
    val f: Float,
    val g: Float,
    val h: Int,
    val i: Float,
    val j: Int
)
