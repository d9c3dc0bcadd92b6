package lb

// Delegate of a web view helper.
interface m_2
