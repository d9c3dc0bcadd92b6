/*
 * An empty class with no state; instances differ only by identity.
 */
package samples

class LoadInfo
