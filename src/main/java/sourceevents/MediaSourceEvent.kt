/*
 * An empty class; it carries no data beyond its identity.
 */
package sourceevents

class MediaSourceEvent
