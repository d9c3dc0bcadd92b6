package ga

// Result wrapper; b is the result it answers through.
class j_2(val b: Any?) {
    var repliedNotImplemented = false

    fun notImplemented() {
        repliedNotImplemented = true
    }
}
