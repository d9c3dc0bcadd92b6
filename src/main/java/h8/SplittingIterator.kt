package h8

import com.google.common.base.CharMatcher
import media.core.ConfiguredHolder

// The pieces of text between the chars strategy matches, each trimmed by the splitter's trimmer
// (target). The piece at the limit (index) keeps the rest of the text.
class SplittingIterator(strategy: media.core.r_2, splitter: ConfiguredHolder, private val text: CharSequence) : Iterator<String> {
    private val separator = strategy.matcher
    private val trimmer = splitter.target as CharMatcher
    private var limit = splitter.index
    // Start of the next piece, -1 after the last.
    private var offset = 0

    override fun hasNext() = offset >= 0

    override fun next(): String {
        if (offset < 0) throw NoSuchElementException()
        var end = offset
        if (limit == 1) end = text.length
        while (end < text.length && !separator.matches(text[end])) end++
        limit--
        var start = offset
        var stop = end
        while (start < stop && trimmer.matches(text[start])) start++
        while (stop > start && trimmer.matches(text[stop - 1])) stop--
        offset = if (end < text.length) end + 1 else -1
        return text.subSequence(start, stop).toString()
    }
}
