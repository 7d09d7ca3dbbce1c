/*
 * Pairs a clip role id with the raw audio resource it plays.
 */
package queq.hospital.voice

import androidx.annotation.RawRes

data class VoiceModel(var id: String, @RawRes var voice: Int)
