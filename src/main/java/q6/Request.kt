/*
 * Holds two untyped values, first and second, fixed at construction.
 */
package q6

class Request(val first: Any?, val second: Any?)
