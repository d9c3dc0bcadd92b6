package immutables

// Collects the lines of an RTSP reply.
class RtspResponseBuilder(expectedSize: Int) {
    private val lines = ArrayList<String>(expectedSize)

    fun add(line: String) {
        lines.add(line)
    }

    fun build(): ImmutableStringList = ImmutableStringList.copyOf(lines)
}
