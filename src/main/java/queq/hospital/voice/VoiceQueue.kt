/*
 * One announcement: its tag, source queue, playing flag and clips in play order.
 */
package queq.hospital.voice

data class VoiceQueue(
    var tag : String
    , var queue: Queue
    , var isPlaying : Boolean = false
    , var voiceQueues : List<VoiceModel>)
