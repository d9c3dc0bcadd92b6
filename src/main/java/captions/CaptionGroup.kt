/*
 * An empty class passed to PlayerListener.onCaptionGroup; it holds no data of its own.
 */
package captions

class CaptionGroup
