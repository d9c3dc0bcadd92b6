package app.core

// Saved-state provider of a MultiState, selected by kind.
class StateProviderTask(val state: MultiState, val kind: Int)
