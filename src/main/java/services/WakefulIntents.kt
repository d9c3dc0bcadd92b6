package services

import android.content.Intent
import android.os.PowerManager
import android.util.SparseArray

/** Wake locks held while intents are handled, keyed by the id each intent carries. */
object WakefulIntents {
    const val EXTRA_ID = "wakelockid"
    @JvmField
    val activeLocks = SparseArray<PowerManager.WakeLock>()

    /** Releases the wake lock of an intent started as wakeful; false when the intent carries none. */
    @JvmStatic
    fun complete(intent: Intent): Boolean {
        val id = intent.getIntExtra(EXTRA_ID, 0)
        if (id == 0) return false
        synchronized(activeLocks) {
            activeLocks[id]?.release()
            activeLocks.remove(id)
        }
        return true
    }
}
