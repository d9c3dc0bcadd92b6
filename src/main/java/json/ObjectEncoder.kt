package json

/** Writes the fields of one object through out.add(name, value). */
fun interface ObjectEncoder {
    fun encode(value: Any, out: JsonStreamWriter)
}
