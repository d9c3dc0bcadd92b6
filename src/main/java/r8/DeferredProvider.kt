package r8

import d9.ValueSupplier

// A provider whose supplier is installed later, once; until then it holds NOT_PROVIDED.
class DeferredProvider {
    @Volatile var delegate: ValueSupplier = NOT_PROVIDED
    // Waits for the supplier until one is provided.
    var subscriber: ((ValueSupplier) -> Unit)? = null

    companion object {
        @JvmField val NOT_PROVIDED = ValueSupplier { null }
    }
}
