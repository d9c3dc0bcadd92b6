package kd

// HTTP protocol version.
enum class HttpProtocol {
    HTTP_1_0
}
