package t6

// Guard.
interface c_2
