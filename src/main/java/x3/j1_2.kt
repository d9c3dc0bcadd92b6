package x3

// Transformation request: a output height, b audio MIME type, c video MIME type, d HDR mode.
data class j1_2(val a: Int, val b: String?, val c: String?, val d: Int) {
    fun a(): Builder = Builder(a, d, b, c)

    // The builder orders the fields differently: b HDR mode, c audio, d video.
    class Builder(var a: Int, var b: Int, var c: String?, var d: String?) {
        fun b(): j1_2 = j1_2(a, c, d, b)
    }
}
