package h1

import j9.MessageCodec
import tb.TileRequest

object MapsChannel {
    // The maps channel codec: a tile request goes out as [x, y].
    @JvmStatic fun codec(): MessageCodec = object : MessageCodec() {
        override fun write(value: Any?) = if (value is TileRequest) listOf(value.x, value.y) else value
    }
}
