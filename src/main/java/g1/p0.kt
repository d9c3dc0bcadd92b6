package g1

// Playback parameters.
class p0 private constructor() {
    companion object {
        @JvmField
        val d = p0()
    }
}
