package kd

// HTTP protocol version.
enum class s_2 {
    HTTP_1_0
}
