package ka

import la.d_2

// Pending items (f) run in order until l is set.
class e_2 {
    val f = ArrayList<d_2>()
    var l: Any? = null
}
