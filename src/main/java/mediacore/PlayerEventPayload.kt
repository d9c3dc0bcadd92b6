/*
 * A payload type that declares no fields or methods.
 */
package mediacore

class PlayerEventPayload
