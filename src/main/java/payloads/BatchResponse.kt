package payloads

import android.util.JsonReader
import java.io.IOException
import java.io.Reader

class BatchResponse(@JvmField val nextRequestWaitMillis: Long) {
    companion object {
        /** Reads nextRequestWaitMillis (a number or a numeric string) and skips every other field. */
        @JvmStatic
        fun parse(reader: Reader): BatchResponse {
            val json = JsonReader(reader)
            json.beginObject()
            while (json.hasNext()) {
                if (json.nextName() == "nextRequestWaitMillis") return BatchResponse(json.nextLong())
                json.skipValue()
            }
            throw IOException("Response is missing nextRequestWaitMillis field.")
        }
    }
}
