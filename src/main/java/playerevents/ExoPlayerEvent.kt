/*
 * Declares no fields or methods, so instances carry only their type.
 */
package playerevents

class ExoPlayerEvent
