package q6

// Scheduler handed to q6.a_2.
class c_2
