package work

// Keeps the observers of executed work; lock guards the list.
class DownloadSessionManager {
    @JvmField val lock = Any()
    @JvmField val observers = ArrayList<DownloadObserver>()
}
