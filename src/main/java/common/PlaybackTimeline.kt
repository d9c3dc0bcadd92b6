/*
 * An empty class that MetricsCollector.timeline refers to; it carries no data itself.
 */
package common

class PlaybackTimeline
