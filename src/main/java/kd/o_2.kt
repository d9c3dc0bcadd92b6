package kd

// Request url.
class o_2(val value: String)
