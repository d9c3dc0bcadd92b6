package backpress

import androidx.fragment.app.z

object BackDispatcherHelper {
    // Connects the activity's back-invoker to the dispatcher.
    fun `_access$addObserverForBackInvoker`(activity: z?, callback: BackHandlerCallback?) {
        callback!!.invoker = activity!!.onBackInvokedDispatcher
    }
}
