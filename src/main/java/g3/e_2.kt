/*
 * An empty class with no fields or methods.
 */
package g3

class e_2
