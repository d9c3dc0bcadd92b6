package ie

import x3.Tracks

object TrackSelector {
    // The selection: the tracks to play from position up to end.
    @JvmStatic fun select(tracks: Tracks, position: Long, end: Long, start: Long, a: Boolean, b: Boolean): Any =
        Triple(tracks, position, end)
}
