// Stand-in for the Flutter engine's FlutterJNI.
package io.flutter.embedding.engine

class FlutterJNI {
    var fontManagerPrefetched = false

    fun prefetchDefaultFontManager() {
        fontManagerPrefetched = true
    }
}
