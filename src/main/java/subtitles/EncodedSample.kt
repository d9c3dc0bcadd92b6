/*
 * A timestamp, timeUs, paired with the sample's raw byte data.
 */
package subtitles

class EncodedSample(val timeUs: Long, val data: ByteArray)
