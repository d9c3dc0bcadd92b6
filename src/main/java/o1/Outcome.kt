package o1

import i8.ListBuilder
import i8.SingleElementSet

// A group builder: entries collects the items of the group.
class Outcome(set: SingleElementSet) {
    val entries: Any? = ListBuilder()
}
