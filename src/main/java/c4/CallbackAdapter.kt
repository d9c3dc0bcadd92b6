package c4

import t0.Dispatch

// Kind 3 forwards a result to the adapter it wraps; kind 4 hands it to its Dispatch, which gets
// no tile (null) on an error.
class CallbackAdapter(val target: Any?, val kind: Int) {
    fun success(value: Any?) {
        if (kind == 3) (target as CallbackAdapter).success(value) else (target as Dispatch).deliver(value)
    }

    fun error(error: Throwable) {
        if (kind == 3) (target as CallbackAdapter).error(error) else (target as Dispatch).deliver(null)
    }
}
