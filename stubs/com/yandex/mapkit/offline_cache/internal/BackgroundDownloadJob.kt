// Stand-in for the Yandex MapKit SDK's internal BackgroundDownloadJob.
package com.yandex.mapkit.offline_cache.internal

class BackgroundDownloadJob {
    var initializer: BackgroundDownloadInitializer? = null

    companion object {
        fun a(initializer: BackgroundDownloadInitializer) {
            initializer.runs++
        }

        fun b(job: BackgroundDownloadJob?, initializer: BackgroundDownloadInitializer?) {
            job?.initializer = initializer
        }
    }
}
