/*
 * Stores a ViewHandle in f; that interface declares a Boolean-returning l0 and a g that returns
 * nothing.
 */
package ja

class c_2(val f: ViewHandle)

interface ViewHandle {
    fun l0(): Boolean

    fun g()
}
