/*
 * Checks how ParserVoiceManager turns a queue call into a list of raw clip ids and plays the calls
 * one after another. manager builds one from ConfigVoice, taking the room sounds, the department
 * sounds, the voice name and the room type. clips queues a call under "tag" and reads its clip ids
 * back without running the main looper, so playback cannot remove the entry first.
 */
package queq.hospital.voice

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import queq.hospital.utils.getSoundFormId
import queq.hospital.voice.R.raw

@RunWith(RobolectricTestRunner::class)
class ParserVoiceManagerTest {

    private fun manager(soundRoom: String = "", soundDepartment: String = "", sound: String = "women2018", roomType: String = "lane") =
        ParserVoiceManager(RuntimeEnvironment.getApplication(), ConfigVoice(soundRoom, soundDepartment, sound, roomType))

    private fun clips(manager: ParserVoiceManager, queue: Queue): List<Int> {
        manager.setVoiceQueue("tag", queue)
        return manager.getVoiceQueues().first { it.tag == "tag" }.voiceQueues.map { it.voice }
    }

    @Test
    fun playsEachCallsClipsInTurnTellsTheBoardThenTheNextCall() {
        val voices = manager()
        val told = mutableListOf<String?>()
        voices.observableVoiceQueue.observeForever { told.add(it?.tag) }
        voices.setVoiceQueue("first", Queue(1, 1, "A1"))
        voices.setVoiceQueue("second", Queue(2, 1, "B2"))
        assertEquals(listOf("first"), told)
        // Running the looper lets the player report each clip ended, so "second" is posted, then
        // null twice, and the call list ends empty.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first", "second", null, null), told)
        assertTrue(voices.getVoiceQueues().isEmpty())
    }

    @Test
    fun roomSoundLeadsWithToAndSpellsTheNumber() {
        // Sound entries are "id-name" joined by "/", and room 1 picks zz_at_examination_room. " A
        // 12" is spelled a, 1, 2 with the spaces dropped, after zz_to and before the women2018
        // ending zz_ka.
        val voices = manager(soundRoom = "1-zz_at_examination_room/2-zz_at_service")
        assertEquals(listOf(raw.women2018_zz_to, raw.women2018_a, raw.women2018_1, raw.women2018_2,
            raw.women2018_zz_at_examination_room, raw.women2018_zz_ka), clips(voices, Queue(1, 9, " A 12")))
    }

    @Test
    fun departmentSoundServesAQueueWithoutRoom() {
        // Room 0, so department 5's entry zz_channel_services is used.
        val voices = manager(soundRoom = "1-zz_to", soundDepartment = "5-zz_channel_services/6-zz_at_service")
        assertEquals(listOf(raw.women2018_zz_to, raw.women2018_c, raw.women2018_zz_channel_services, raw.women2018_zz_ka),
            clips(voices, Queue(0, 5, "C")))
    }

    @Test
    fun withoutRoomSoundTheRoomTypeNamesTheServiceAndTheSoundNameTheEnd() {
        // Room 3 has no sound entry, so the call opens with zz_invite_number and the room type
        // picks the third clip. "board" ends with zz_krub, and "man2019" ends with none.
        assertEquals(listOf(raw.women2018_zz_invite_number, raw.women2018_d, raw.women2018_zz_at_service, raw.women2018_zz_ka),
            clips(manager(roomType = "blank"), Queue(3, 1, "D")))
        assertEquals(raw.women2018_zz_at_service, clips(manager(roomType = "lane"), Queue(3, 1, "D"))[2])
        assertEquals(raw.women2018_zz_at_examination_room, clips(manager(roomType = "room"), Queue(3, 1, "D"))[2])
        assertEquals(raw.women2018_zz_krub, clips(manager(sound = "board"), Queue(3, 1, "D")).last())
        assertEquals(raw.none, clips(manager(sound = "man2019"), Queue(3, 1, "D")).last())
    }

    @Test
    fun aKnownTagReplacesItsCallInPlace() {
        val voices = manager()
        // The second "b" replaces B1 at its place, and a null tag is appended.
        voices.setVoiceQueue("a", Queue(1, 1, "A1"))
        voices.setVoiceQueue("b", Queue(1, 1, "B1"))
        voices.setVoiceQueue("b", Queue(1, 1, "B2"))
        voices.setVoiceQueue(null, Queue(1, 1, "C1"))
        assertEquals(listOf("A1", "B2", "C1"), voices.getVoiceQueues().map { it.queue.number })
    }

    @Test
    fun soundFormIdReadsTheIdsEntry() {
        // Picks the entry whose key before "-" matches; a missing key or a string without "-"
        // entries gives null.
        assertEquals("b01", getSoundFormId("r-r01/b-b01/c-c01", "b"))
        assertNull(getSoundFormId("r-r01/b-b01", "x"))
        assertNull(getSoundFormId("zz_at_examination_room", "1"))
    }
}
