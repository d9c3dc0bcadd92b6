// Stand-in for the Yandex MapKit SDK's internal BackgroundDownloadInitializer.
package com.yandex.mapkit.offline_cache.internal

class BackgroundDownloadInitializer {
    var runs = 0
}
