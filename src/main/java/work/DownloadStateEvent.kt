/*
 * An empty class carrying no state; instances differ only by identity.
 */
package work

class DownloadStateEvent
