package backpress

import android.window.OnBackInvokedDispatcher

// Back dispatcher side: the activity's back-invoker it is connected to.
class BackHandlerCallback {
    @JvmField var invoker: OnBackInvokedDispatcher? = null
}
