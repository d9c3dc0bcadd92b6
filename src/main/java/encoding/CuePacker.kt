package encoding

import com.google.common.collect.ImmutableList
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object CuePacker {
    /** Layout: duration (long), cue count (int), then each cue's text (modified UTF-8). */
    @JvmStatic
    fun pack(durationUs: Long, cues: ImmutableList<*>): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeLong(durationUs)
            out.writeInt(cues.size)
            for (cue in cues) out.writeUTF(cue.toString())
        }
        return bytes.toByteArray()
    }
}
