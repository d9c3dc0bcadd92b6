/*
 * An empty class passed to PlayerListener.onMetadataChanged; it holds no data of its own.
 */
package common

class MetadataInfo
