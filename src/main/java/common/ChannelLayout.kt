/*
 * An empty class passed to PlayerListener.onChannelLayoutChanged; it holds no data of its own.
 */
package common

class ChannelLayout
