package s6

// Event store.
interface d_2
