/*
 * An empty interface that declares no members, so implementing it requires nothing.
 */
package a3

interface g_2
