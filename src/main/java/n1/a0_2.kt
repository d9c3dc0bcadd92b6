/*
 * Declares no fields, constructors or methods.
 */
package n1

class a0_2
