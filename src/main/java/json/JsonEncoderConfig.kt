/*
 * Bundles the per-class encoder maps, the fallback encoder and the null-skipping flag that
 * JsonStreamWriter takes.
 */
package json

class JsonEncoderConfig(
    @JvmField val objectEncoders: Map<Class<*>, ObjectEncoder>,
    @JvmField val valueEncoders: Map<Class<*>, ValueEncoder>,
    @JvmField val fallbackEncoder: ObjectEncoder,
    @JvmField val ignoreNullValues: Boolean,
)
