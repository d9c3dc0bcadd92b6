package j1

import i2.f_2
import java.lang.ref.WeakReference

// Weakly held network-type listener and the source of the current type (c).
class x_2(listener: f_2, val c: NetworkTypeSource) {
    val listener = WeakReference(listener)
}

fun interface NetworkTypeSource {
    fun b(): Int
}
