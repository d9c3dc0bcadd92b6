package u1

import android.net.Uri

class Session(val storeHolder: Lazy<Any?>)

class Entry(val uri: Uri)

class Store(val tracker: Tracker)

// The previews registered by uri.
class Tracker(val bundles: Map<*, *>)
