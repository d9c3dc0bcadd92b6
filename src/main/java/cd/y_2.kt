package cd

// A value holder that can be observed.
interface y_2
