package x3

data class TransformationRequest(val outputHeight: Int, val audioMimeType: String?, val videoMimeType: String?, val hdrMode: Int) {
    fun buildUpon(): Builder = Builder(outputHeight, hdrMode, audioMimeType, videoMimeType)

    // The builder orders the fields differently: HDR mode before the MIME types.
    class Builder(var outputHeight: Int, var hdrMode: Int, var audioMimeType: String?, var videoMimeType: String?) {
        fun build(): TransformationRequest = TransformationRequest(outputHeight, audioMimeType, videoMimeType, hdrMode)
    }
}
