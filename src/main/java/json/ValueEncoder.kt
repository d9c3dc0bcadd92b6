package json

/** Turns one object into a plain JSON value (string, number or boolean). */
fun interface ValueEncoder {
    fun encode(value: Any): Any?
}
