package y7

import java.util.Locale

object d_2 {
    // The PCR base (90 kHz) of the 188-byte TS packet at start, if its PID is pid and its
    // adaptation field carries a PCR. Otherwise -9223372036854775807L.
    @JvmStatic
    fun C(buffer: j1.a0_2, start: Int, pid: Int): Long {
        val data = buffer.a
        fun at(i: Int) = data[start + i].toInt() and 0xFF
        if (at(1) and 0x80 != 0 || ((at(1) and 0x1F) shl 8 or at(2)) != pid ||
            at(3) and 0x20 == 0 || at(4) < 7 || at(5) and 0x10 == 0
        ) {
            return -9223372036854775807L
        }
        return (at(6).toLong() shl 25) or (at(7).toLong() shl 17) or (at(8).toLong() shl 9) or
                (at(9).toLong() shl 1) or (at(10).toLong() shr 7)
    }

    // Country codes are kept in upper case.
    @JvmStatic
    fun G(code: String?): String? = code?.uppercase(Locale.US)
}
