package x

// An error answered on a channel: a code, a message and optional details.
class ChannelError(val code: String, message: String?, val details: Any?) : RuntimeException(message)

object Errors {
    @JvmStatic fun create(code: String, message: String?, details: Any?) = ChannelError(code, message, details)
}
