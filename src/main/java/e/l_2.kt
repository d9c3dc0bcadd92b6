package e

// Holds a one-shot task until it has run.
class l_2(var task: Runnable?)
