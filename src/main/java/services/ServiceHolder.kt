/*
 * Wraps one untyped delegate, exposed to Java as a plain field.
 */
package services

class ServiceHolder(@JvmField val delegate: Any?)
