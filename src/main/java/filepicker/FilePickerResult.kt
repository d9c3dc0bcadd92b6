package filepicker

// Result of a file-picker call. A wrapper keeps the result it forwards to in delegate.
interface FilePickerResult {
    val delegate: Any?
        get() = null

    fun success(value: Any?)

    fun error(code: String, message: String?, details: Any?)
}
