package g1

// An error raised while processing frames.
class j1_2(message: String?) : Exception(message)
