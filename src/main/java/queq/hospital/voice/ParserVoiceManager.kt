/*
 * Turns each called queue into an ordered list of raw sound clips and keeps these announcements in
 * a shared list, which the player reads back through getVoiceQueues. setVoiceQueue builds an
 * entry, adds it or replaces the one with the same tag, then asks the player to play. The player
 * reports back through updateStatus and playSoundComplete; the second removes the finished entry
 * and restarts playback while entries remain. An entry still flagged as playing is never removed,
 * so removal depends on updateStatus having cleared the flag. clearVoice stops the player only
 * when entries exist, then empties the list.
 */
package queq.hospital.voice

import android.content.Context
import androidx.lifecycle.LiveData
import java.util.UUID
import kotlin.properties.Delegates
import queq.hospital.utils.Constance
import queq.hospital.utils.MAN_2019
import queq.hospital.utils.MEN_2018
import queq.hospital.utils.WOMAN_2019
import queq.hospital.utils.WOMEN_2018
import queq.hospital.utils.getSoundFormId
import queq.hospital.utils.getVoiceRaw
import queq.hospital.utils.voiceGender
import timber.log.Timber

class ParserVoiceManager(context: Context, var configBoard: ConfigVoice) : ExoCallbackListener {

    private val _context = context
    /**
     * Worked out once from configBoard.sound at construction, so assigning a new configBoard later
     * does not change the voice set used for clips.
     */
    private val _voiceGender : Int = voiceGender(configBoard.sound)
    private val _voices = mutableListOf<VoiceQueue>()
    private var _player: ExoPlayerManager by Delegates.notNull()

    /**
     * The notNull delegate throws if read while unset; assigning here in init, with this manager
     * as the callback, makes it usable by every other method.
     */
    init {
        _player = ExoPlayerManager(this, _context)
    }

    /**
     * Hands out the backing mutable list itself, so the player sees every later add, replace and
     * removal.
     */
    override fun getVoiceQueues() = _voices

    override fun playSoundComplete(tag: String) {
        removeVoiceQueue(tag)
        if(_voices.isNotEmpty()){
            _player.playVoice()
        }
        Timber.d("VoiceListener tag[%s] in size [%s]", tag, _voices.size)
    }

    val observableVoiceQueue: LiveData<ExoTag>
        get() = _player.observableVoiceQueue

    /**
     * An unknown tag is ignored.
     */
    override fun updateStatus(tag: String, isPlaying: Boolean) {
        val index = _voices.indexOfFirst { it.tag == tag }
        if(index != -1){
            _voices[index].isPlaying = isPlaying
        }
    }

    /**
     * A null tag gets a random UUID in parserTextToVoice, so such a call always adds a new entry
     * instead of replacing one.
     */
    fun setVoiceQueue(tag: String? , queue: Queue){
        val voiceQueue = parserTextToVoice(tag, queue)
        val index = indexOf(voiceQueue.tag)
        if(index == -1){
            _voices.add(voiceQueue)
            Timber.d("add parser text to voice")
        }else{
            _voices[index] = voiceQueue
            Timber.d("update parser text to voice")

        }
        _player.playVoice()
    }

    fun removeVoiceQueue(tag: String): Boolean{
        val index = indexOf(tag)
        if(index == -1){
            return false
        }

        // An entry flagged as playing is kept and false is returned, the same as for an unknown
        // tag.
        return if(!_voices[index].isPlaying){
            _voices.removeAt(index)
            true
        }else
            false
    }

    private fun indexOf(tag: String) = _voices.indexOfFirst { it.tag == tag }

    private fun parserTextToVoice(tag: String? = null, queue: Queue) : VoiceQueue{
        val number = queue.number

        val voiceModels = mutableListOf<VoiceModel>()
        val sound = parserRoomVoice(queue)

        // Clip order is lead-in, one clip per character, room or service clip, ending clip; the
        // lead-in is ZZ_TO only when a room or department sound was found.
        val voiceID = if(sound != null) Constance.Sound.ZZ_TO else Constance.Sound.ZZ_INVITE_NUMBER

        voiceModels.add(VoiceModel(Constance.CALL_VOICE_ROOM, getVoiceRaw(_voiceGender, voiceID)))

        val text = number.trim().replace(" ", "")

        // every character of the queue number is voiced on its own
        for (i in 0 until text.length) {
            // For number " A 12 " the text becomes "A12" and the clips are looked up for "a", "1"
            // and "2".
            voiceModels.add(VoiceModel(Constance.CALL_VOICE_NUMBER, getVoiceRaw(_voiceGender, text[i].toString().toLowerCase())))
        }

        if(sound != null)
            voiceModels.add(VoiceModel(Constance.CALL_VOICE_SERVICE, getVoiceRaw(_voiceGender, sound.toLowerCase())))
        else
            voiceModels.add(getCallVoiceService())

        voiceModels.add(getEndSound())

        return VoiceQueue(tag ?: UUID.randomUUID().toString(), queue, false, voiceModels)
    }


    private fun getCallVoiceService() : VoiceModel{
        // Chosen only when no room or department sound was found; any roomType other than "blank"
        // or "lane" falls to the examination-room clip.
        return when(configBoard.roomType){
            "blank" -> {
                val sound = when(_voiceGender){
                    MEN_2018, WOMEN_2018 -> Constance.Sound.ZZ_AT_SERVICE
                    MAN_2019, WOMAN_2019 -> Constance.Sound.ZZ_AT_SERVICE_CHANNEL
                    else -> Constance.Sound.ZZ_CHANNEL_SERVICE
                }

                VoiceModel(Constance.CALL_VOICE_SERVICE, getVoiceRaw(_voiceGender, sound))
            }

            "lane" -> VoiceModel(Constance.CALL_VOICE_SERVICE, getVoiceRaw(_voiceGender, Constance.Sound.ZZ_AT_SERVICE))

            else -> VoiceModel(Constance.CALL_VOICE_SERVICE, getVoiceRaw(_voiceGender, Constance.Sound.ZZ_AT_EXAMINATION_ROOM))
        }
    }


    // a room sound is used when the queue has a room, otherwise the department sound of the station
    private fun parserRoomVoice(q: Queue) : String? {
        return if(q.roomId != 0)
                    // A blank soundRoom gives null here, so the announcement uses the lead-in and
                    // service clip of getCallVoiceService.
                    if(configBoard.soundRoom == "") null else getSoundFormId(configBoard.soundRoom, q.roomId.toString())
                else
                    getSoundFormId(configBoard.soundDepartment, q.stationId.toString())
    }

    private fun getEndSound(): VoiceModel{
        // For example, a sound name containing "women" ends with ZZ_KA; one without "women" or
        // "woman" ends with ZZ_KRUB.
        val isFemaleVoice = configBoard.sound.contains("women") or configBoard.sound.contains("woman")
        return VoiceModel(Constance.CALL_VOICE_END, getVoiceRaw(_voiceGender, if(isFemaleVoice) Constance.Sound.ZZ_KA else Constance.Sound.ZZ_KRUB))
    }

    fun clearVoice(){
        if(_voices.isNotEmpty()){
            _player.clearStop()
        }

        _voices.clear()
    }
}
