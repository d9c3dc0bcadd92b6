/*
 * An empty interface that declares no members.
 */
package l1

interface g_2
