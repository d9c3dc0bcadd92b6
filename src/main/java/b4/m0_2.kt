package b4

import kd.m_2

// Header list builder: names and values alternate in one list.
class m0_2(initialPairs: Int) {
    private val namesAndValues = ArrayList<String?>(initialPairs * 2)

    // Adds without validating the name; the value is trimmed.
    fun f(name: String?, value: String): m0_2 {
        namesAndValues.add(name)
        namesAndValues.add(value.trim())
        return this
    }

    // Removes every header with this name, ignoring case.
    fun i(name: String?): m0_2 {
        var index = 0
        while (index < namesAndValues.size) {
            if (name.equals(namesAndValues[index], ignoreCase = true)) {
                namesAndValues.subList(index, index + 2).clear()
            } else {
                index += 2
            }
        }
        return this
    }

    fun g(): m_2 = m_2(namesAndValues.toList())
}
