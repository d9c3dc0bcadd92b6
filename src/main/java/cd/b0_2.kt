package cd

// Mutable value holder.
class b0_2(var a: Any?) : y_2 {
    fun g(value: Any?) {
        a = value
    }
}
