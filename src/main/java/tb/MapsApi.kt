package tb

import lb.MessageBus

class MapsApi(val messenger: MessageBus, val channelSuffix: String)

// The tile's position in the tile grid.
class TileRequest(val x: Long, val y: Long)
