package h1

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.dispatch.DispatchTask

// Receiver whose work (DispatchTask kind 11) calls c0(3, false) on its player while c.a is set.
class a_2(val a: PlayerHolder, val c: ReceiverFlag) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = DispatchTask(this, 11).run()
}

class ReceiverFlag(var a: Boolean)

class PlayerHolder(val a: PlayerControl)

fun interface PlayerControl {
    fun c0(reason: Int, value: Boolean)
}
