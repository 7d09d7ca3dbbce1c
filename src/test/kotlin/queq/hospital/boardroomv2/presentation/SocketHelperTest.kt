/*
 * Checks how SocketHelper tracks rooms, queues, each room's last call and the ordered set of
 * calling queues as it handles an init payload and then single event codes. setUp clears Hawk
 * storage and records every state the helper posts. It then inits two rooms: room 1 with queue 10
 * and calling queue 11, and room 2 with queue 20. Each test sends events and checks the latest
 * state and the helper's getters. Hawk keeps last calls under the room id as a string key, and
 * init reads them back.
 */
package queq.hospital.boardroomv2.presentation

import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import queq.hospital.boardroomv2.data.model.QueueResponse
import queq.hospital.boardroomv2.data.model.RoomResponse
import queq.hospital.boardroomv2.data.model.SocketDataResponse
import queq.hospital.boardroomv2.presentation.helper.SocketHelper
import queq.hospital.boardroomv2.presentation.helper.SocketState

/**
 * Number and qr default to "A" and "qr" plus the id, so an event can match another queue through
 * its qr, as in "qr11".
 */
fun queue(event: String?, id: Int, room: Int, status: Int = 0, no: String = "A$id", qr: String = "qr$id", type: String = "A") =
    QueueResponse(event, id, room, 1, null, type, no, statusId = status, qr = qr)

@RunWith(RobolectricTestRunner::class)
class SocketHelperTest {
    private val helper = SocketHelper()
    private val states = mutableListOf<SocketState>()

    @Before
    fun setUp() {
        // Clears stored last calls so that a CAL in one test is not restored by the next init.
        Hawk.deleteAll()
        // When setUp runs again inside a loop, the same helper gets a second observer and is
        // re-inited. The assertions then rely on init replacing earlier queues and calls.
        helper.observeForever { states.add(it) }
        helper.eventInitSocket(SocketDataResponse(
            listOf(RoomResponse(1, "Room 1", 1), RoomResponse(2, "Room 2", 1)),
            listOf(queue(null, 10, 1), queue(null, 11, 1, status = 1), queue(null, 20, 2))))
    }

    @Test
    fun initListsRoomsAndQueuesAndTakesCallingStatusIntoTheCallingSet() {
        val room = states.last() as SocketState.Room
        assertEquals(listOf(1, 2), room.rooms.map { it.roomId }.sorted())
        assertEquals(listOf(10, 11, 20), room.queues.map { it.queueId }.sorted())
        // Only queue 11 had a calling status at init.
        assertEquals(listOf(11), helper.getCallingQueueList().map { it.queueId })
    }

    @Test
    fun initRestoresAStoredLastCallOnlyWhileItsQueueIsStillInTheRoom() {
        // A fresh helper stands for a restart. Room 1's stored call (queue 10) is still listed and
        // comes back. Room 2's stored call is queue 99, which is absent, so it is dropped and
        // deleted from Hawk.
        Hawk.put("1", queue("CAL", 10, 1))
        Hawk.put("2", queue("CAL", 99, 2))
        val data = SocketDataResponse(listOf(RoomResponse(1, "Room 1", 1), RoomResponse(2, "Room 2", 1)),
            listOf(queue(null, 10, 1), queue(null, 20, 2)))
        val restarted = SocketHelper()
        restarted.eventInitSocket(data)
        assertEquals(10, restarted.getLastCallingQueue(1)!!.queueId)
        assertNull(restarted.getLastCallingQueue(2))
        assertFalse(Hawk.contains("2"))
    }

    @Test
    fun callSetsTheRoomsLastCallStoresItAndUsesTheQueuesRoomWhenTheEventHasNone() {
        // The event names room 0, so the helper takes room 1 from the known queue 10.
        helper.eventSocket(queue("CAL", 10, 0, status = 1))
        assertEquals(10, (states.last() as SocketState.CallQueue).queue!!.queueId)
        assertEquals(10, helper.getLastCallingQueue(1)!!.queueId)
        assertEquals(10, Hawk.get<QueueResponse>("1").queueId)
        // A repeated CAL does not duplicate 10. The calling list keeps call order: 11 from init,
        // then 10.
        helper.eventSocket(queue("CAL", 10, 1, status = 1))
        assertEquals(listOf(11, 10), helper.getCallingQueueList().map { it.queueId })
    }

    @Test
    fun newAndBcrAddAQueue() {
        // NEW and BCR both post AddedQueue, and 13 goes to room 2, not room 1.
        helper.eventSocket(queue("NEW", 12, 1))
        helper.eventSocket(queue("BCR", 13, 2))
        assertEquals(listOf(12, 13), states.takeLast(2).map { (it as SocketState.AddedQueue).queue!!.queueId })
        assertEquals(listOf(10, 11, 12), helper.getQueueList(1).map { it.queueId }.sorted())
    }

    @Test
    fun endEventsRemoveTheQueueTheRoomsLastCallAndTheCallingEntry() {
        for (kind in listOf("BROB", "MVO", "WAI", "FIN")) {
            setUp()
            helper.eventSocket(queue("CAL", 11, 1, status = 1))
            helper.eventSocket(queue(kind, 11, 1))
            assertTrue(states.last() is SocketState.RemoveQueue)
            assertNull(helper.getLastCallingQueue(1))
            assertTrue(helper.getCallingQueueList().isEmpty())
            assertEquals(listOf(10), helper.getQueueList(1).map { it.queueId })
        }
    }

    @Test
    fun aClosingRoomGoesOnlyWhenItsLastQueueLeaves() {
        // ROM status "1" updates room 2. A closing room 1 still holds queues, so no RemoveRoom is
        // posted until both have finished.
        helper.eventSocket(QueueResponse("ROM", roomId = 2, status = "1"))
        assertEquals(1, (states.last() as SocketState.UpdateRoom).rooms!!.status)
        helper.eventSocket(QueueResponse("ROM", roomId = 1, status = "-1"))
        assertFalse(states.last() is SocketState.RemoveRoom)
        helper.eventSocket(queue("FIN", 10, 1))
        helper.eventSocket(queue("FIN", 11, 1))
        assertEquals(1, (states.last() as SocketState.RemoveRoom).rooms!!.roomId)
        assertNull(helper.getRoom(1))
        // Room 2 is open, so finishing its last queue removes only the queue.
        helper.eventSocket(queue("FIN", 20, 2))
        assertTrue(states.last() is SocketState.RemoveQueue)
        // A status of "closed" is not numeric, so room 2 keeps status 1.
        helper.eventSocket(QueueResponse("ROM", roomId = 2, status = "closed"))
        assertEquals(1, helper.getRoom(2)!!.status)
    }

    @Test
    fun queClearsTheLastCallOfItsOwnQueueAndLeavesTheCallingSetWhenNoLongerCalling() {
        helper.eventSocket(queue("CAL", 10, 1, status = 1))
        // A QUE for another queue leaves room 1's last call alone.
        helper.eventSocket(queue("QUE", 11, 1, status = 93))
        assertEquals(10, helper.getLastCallingQueue(1)!!.queueId)
        assertEquals(listOf(10), helper.getCallingQueueList().map { it.queueId })
        // A QUE on the called queue clears the room's last call, but status 1 keeps it in the
        // calling set until a QUE with status 0 arrives.
        helper.eventSocket(queue("QUE", 10, 1, status = 1))
        assertNull(helper.getLastCallingQueue(1))
        assertEquals(listOf(10), helper.getCallingQueueList().map { it.queueId })
        helper.eventSocket(queue("QUE", 10, 1, status = 0))
        assertTrue(helper.getCallingQueueList().isEmpty())
        assertEquals(0, (states.last() as SocketState.UpdateQueue).queue!!.statusId)
    }

    @Test
    fun movedInQueueReplacesTheEntryWithTheSameQrAndWaits() {
        for (kind in listOf("MVI", "MONIN")) {
            setUp()
            // The event carries qr11, so it replaces queue 11: 11 leaves room 1, 30 joins room 2,
            // and the status is reset to 0 although the event says 1.
            helper.eventSocket(queue(kind, 30, 2, status = 1, qr = "qr11"))
            assertEquals(listOf(10), helper.getQueueList(1).map { it.queueId })
            assertEquals(listOf(20, 30), helper.getQueueList(2).map { it.queueId }.sorted())
            assertEquals(0, (states.last() as SocketState.UpdateQueue).queue!!.statusId)
        }
    }

    @Test
    fun clrDropsQueuesAndCallsButKeepsRooms() {
        helper.eventSocket(queue("CAL", 10, 1, status = 1))
        // CLR posts CleanUpScreen, empties queues and last calls, and keeps both rooms.
        helper.eventSocket(QueueResponse("CLR"))
        assertEquals(SocketState.CleanUpScreen, states.last())
        assertTrue(helper.getQueueList().isEmpty())
        assertNull(helper.getLastCallingQueue(1))
        assertEquals(2, helper.getRooms().size)
    }
}
