package o1

import i8.ListBuilder

// A group builder: entries collects the items of the group.
class Outcome(set: Set<*>) {
    val entries: Any? = ListBuilder()
}
