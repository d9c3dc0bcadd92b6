package xd

import java.io.EOFException
import java.io.InputStream

// Reads UTF-8 lines from a stream.
class LineReader(private val input: InputStream) {
    // The next line without "\n" or "\r\n". EOFException if the input ends or the line is longer
    // than limit bytes.
    @Throws(EOFException::class)
    fun readLine(limit: Long): String {
        val line = java.io.ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b == -1 || line.size() > limit) throw EOFException("\\n not found: limit=$limit")
            if (b == '\n'.code) break
            line.write(b)
        }
        return line.toString("UTF-8").removeSuffix("\r")
    }
}
