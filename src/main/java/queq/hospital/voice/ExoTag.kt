/*
 * Pairs a queue tag with its Queue for observers of the current playback.
 */
package queq.hospital.voice

class ExoTag(val tag: String, val queue: Queue)
