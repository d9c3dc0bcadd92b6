/*
 * An immutable pair of counts, dropped and rendered buffers, fixed at construction.
 */
package engine

class DecodeStats(@JvmField val droppedBuffers: Int, @JvmField val renderedBuffers: Int)
