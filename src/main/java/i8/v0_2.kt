package i8

// An immutable map.
abstract class v0_2(map: Map<String, String>) : Map<String, String> by map
