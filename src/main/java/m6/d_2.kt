package m6

// Backend registry.
interface d_2
