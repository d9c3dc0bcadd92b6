package kd

// Immutable headers: names and values alternate.
class m_2(val a: List<String?>)
