// Stand-in for an obfuscated accessor on Apache Tika's ExternalEmbedder (stream pump of an external process).
package org.apache.tika.embedder

import java.io.InputStream
import java.io.OutputStream

object ExternalEmbedder {
    // Copies everything the input holds to the output.
    fun a(input: InputStream?, output: OutputStream?) {
        input!!.copyTo(output!!)
    }
}
