package kd

// Immutable HTTP request.
class t_2(
    val url: o_2,
    val method: String,
    val headers: m_2,
    val body: u_2?,
    val tags: Map<Any?, Any?>
)
