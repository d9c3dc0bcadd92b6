/*
 * An Exception subclass that carries only a message and no cause.
 */
package exceptions

class VideoException(message: String) : Exception(message)
