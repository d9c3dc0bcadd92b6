/*
 * An empty class that PlayerCore applies through DispatchTask kind 14; it has no fields.
 */
package common

class PlayerUpdate
