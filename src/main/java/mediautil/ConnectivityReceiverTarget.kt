package mediautil

// Keeps the latest network-type code from the connectivity receiver.
class ConnectivityReceiverTarget {
    @Volatile @JvmField var networkType = 0

    fun updateNetworkType(type: Int) {
        networkType = type
    }
}
