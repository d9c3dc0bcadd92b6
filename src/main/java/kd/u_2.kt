package kd

// Request body.
open class u_2
