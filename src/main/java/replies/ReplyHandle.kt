/*
 * An empty marker interface; it declares no members to implement.
 */
package replies

interface ReplyHandle
