package i

object Styleable {
    // Image view attributes; ConfiguredHolder reads [1] source, [2] tint and [3] tint mode.
    // [0] is the source too, in the sorted order obtainStyledAttributes needs.
    @JvmField
    val IMAGE_VIEW = intArrayOf(android.R.attr.src, android.R.attr.src, android.R.attr.tint, android.R.attr.tintMode)
}
