// Stand-in for the FlutterFire messaging plugin's background service.
package io.flutter.plugins.firebase.messaging

import android.content.Intent
import java.util.concurrent.CountDownLatch

class FlutterFirebaseMessagingBackgroundService {
    // The background executor; it records the last intent handed to it.
    class Executor {
        @JvmField var intent: Intent? = null

        fun executeDartCallbackInBackgroundIsolate(intent: Intent, latch: CountDownLatch) {
            this.intent = intent
        }
    }

    companion object {
        @JvmField var flutterBackgroundExecutor = Executor()
    }
}
