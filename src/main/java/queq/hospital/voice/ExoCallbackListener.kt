/*
 * ExoPlayerManager reads pending voice queues through these callbacks and reports when each tag
 * starts and finishes.
 */
package queq.hospital.voice

interface ExoCallbackListener {
  fun getVoiceQueues(): List<VoiceQueue>
  fun updateStatus(tag: String, isPlaying: Boolean)
  fun playSoundComplete(tag: String)
}
