/*
 * Pairs a request encoder with a read timeout given in milliseconds.
 */
package transport

import encoders.RequestEncoder

class TransportBackend(@JvmField val encoder: RequestEncoder, @JvmField val readTimeoutMillis: Int)
