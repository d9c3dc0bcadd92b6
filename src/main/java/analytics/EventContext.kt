/*
 * An empty class with no fields or methods; instances carry only their identity.
 */
package analytics

class EventContext
