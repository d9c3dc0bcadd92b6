/*
 * An unchecked exception that carries only a message, never a cause.
 */
package serialization

class SerializationException(message: String) : RuntimeException(message)
