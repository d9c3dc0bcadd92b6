package j1

// A byte array read from position b up to limit c.
class a0_2 {
    @JvmField
    var a: ByteArray = o0_2.b
    @JvmField
    var b = 0
    @JvmField
    var c = 0

    // Makes room for size bytes and reads them from the start.
    fun J(size: Int) {
        if (a.size < size) a = ByteArray(size)
        b = 0
        c = size
    }

    fun a(): Int = c - b

    fun M(position: Int) {
        b = position
    }

    fun K(limit: Int, data: ByteArray) {
        a = data
        b = 0
        c = limit
    }
}
