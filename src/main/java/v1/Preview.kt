package v1

import android.net.Uri

// A preview of a uri; it records the refreshes asked of it and the uri it last loaded.
class Preview {
    var loadPending = false
    var refreshes = 0
    var uri: Uri? = null

    fun refresh(force: Boolean) {
        if (force) refreshes++
    }

    fun load(uri: Uri) {
        this.uri = uri
    }
}
