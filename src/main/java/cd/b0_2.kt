package cd

// Mutable value holder.
class b0_2(var value: Any?) : y_2 {
    fun g(value: Any?) {
        this.value = value
    }
}
