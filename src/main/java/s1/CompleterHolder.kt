/*
 * Wraps one untyped value, fixed at construction and exposed as value.
 */
package s1

class CompleterHolder(val value: Any?)
