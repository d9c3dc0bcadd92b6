package json

import android.util.JsonWriter
import java.io.Writer

class JsonStreamWriter(
    @JvmField val writer: Writer,
    private val objectEncoders: Map<Class<*>, ObjectEncoder>,
    private val valueEncoders: Map<Class<*>, ValueEncoder>,
    private val fallbackEncoder: ObjectEncoder,
    private val ignoreNullValues: Boolean,
) {
    private val json = JsonWriter(writer)

    /** Writes plain values and collections directly; other objects through the encoder for their class. */
    fun add(value: Any?): JsonStreamWriter {
        when (value) {
            null -> json.nullValue()
            is String -> json.value(value)
            is Boolean -> json.value(value)
            is Number -> json.value(value)
            is Collection<*> -> {
                json.beginArray()
                value.forEach { add(it) }
                json.endArray()
            }
            else -> {
                val valueEncoder = valueEncoders[value.javaClass]
                if (valueEncoder != null) return add(valueEncoder.encode(value))
                json.beginObject()
                (objectEncoders[value.javaClass] ?: fallbackEncoder).encode(value, this)
                json.endObject()
            }
        }
        return this
    }

    /** Writes one field of the object being encoded; a null value is left out when ignoreNullValues. */
    fun add(name: String, value: Any?): JsonStreamWriter {
        if (value == null && ignoreNullValues) return this
        json.name(name)
        return add(value)
    }

    fun finish() {
        json.flush()
    }
}
