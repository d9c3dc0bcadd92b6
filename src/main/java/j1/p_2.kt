package j1

// Handler-like poster.
interface p_2
