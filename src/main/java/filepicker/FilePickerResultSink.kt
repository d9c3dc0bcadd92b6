package filepicker

// Finishes a pending save with the saved path or with an error.
class FilePickerResultSink(private val result: FilePickerResult) {
    fun finishWithPath(path: String?) = result.success(path)

    fun finishWithError(code: String, message: String?) = result.error(code, message, null)
}
