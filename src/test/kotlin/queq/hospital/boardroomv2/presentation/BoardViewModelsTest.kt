/*
 * Drives the room-board and counter-board view models through a socket the test feeds, recording
 * every state each one posts and asserting mostly on the latest. A test sets
 * GlobalVar.configBoard, builds a view model over a WebSocketRepository wrapping a FakeSocket and
 * observes its LiveData forever. It then sends an "init" event with rooms and queues, followed by
 * single "event" messages. FakeSocket.receive waits for a subscriber, emits the message and drains
 * the main looper, so the states posted in reply are already recorded when it returns.
 */
package queq.hospital.boardroomv2.presentation

import android.os.Looper
import com.google.gson.Gson
import com.tinder.scarlet.Message
import com.tinder.scarlet.WebSocket
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import queq.hospital.boardroomv2.data.model.ConfigBoard
import queq.hospital.boardroomv2.data.model.QueueResponse
import queq.hospital.boardroomv2.data.model.RoomResponse
import queq.hospital.boardroomv2.data.model.SocketDataResponse
import queq.hospital.boardroomv2.data.model.SocketEventResponse
import queq.hospital.boardroomv2.data.remote.WebSocketApi
import queq.hospital.boardroomv2.data.repository.WebSocketRepository
import queq.hospital.boardroomv2.presentation.helper.QueueCounterState
import queq.hospital.boardroomv2.presentation.helper.QueueRoomState
import queq.hospital.boardroomv2.presentation.ui.counter.BoardCounterViewModel
import queq.hospital.boardroomv2.presentation.ui.room.BoardRoomViewModel
import queq.hospital.boardroomv2.presentation.ui.room.RoomAdapter
import queq.hospital.boardroomv2.utils.GlobalVar
import queq.hospital.boardroomv2.waitUntil

/** The socket a view model observes, fed by the test. */
class FakeSocket : WebSocketApi {
    /**
     * A PublishProcessor replays nothing to late subscribers, so a message emitted before the view
     * model subscribes would be lost; receive therefore waits on hasSubscribers first.
     */
    private val events = PublishProcessor.create<WebSocket.Event>()
    override fun observeWebSocketEvent(): Flowable<WebSocket.Event> = events
    /**
     * Outgoing text is dropped and always reported as sent.
     */
    override fun sendText(message: String) = true

    /**
     * Serialises the event with Gson into a text frame, so it takes the same path as a raw frame.
     */
    fun receive(response: SocketEventResponse) = receive(Message.Text(Gson().toJson(response)))

    fun receive(message: Message) {
        // Runs the main looper for up to 5 seconds until a subscriber appears, and fails with
        // "timed out" otherwise.
        waitUntil(5) { events.hasSubscribers() }
        events.onNext(WebSocket.Event.OnMessageReceived(message))
        // Runs every pending main-looper task so the states posted for this message are recorded
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

@RunWith(RobolectricTestRunner::class)
class BoardViewModelsTest {
    /**
     * Shared by every board built in one test, so after a second roomBoard call both view models
     * are subscribed and both get each later message.
     */
    private val socket = FakeSocket()
    /**
     * Room 2 has status -1, which the tests treat as closed, and no queue in the list below.
     */
    private val rooms = listOf(RoomResponse(1, "Room 1", 1), RoomResponse(2, "Room 2", -1), RoomResponse(17, "Room 17", 1))
    /**
     * The queue helper numbers each queue "A" plus its id whatever its type, so type-B queue 11
     * still shows as "A11". Room 1 holds waiting 10 and 11 and 12 with status 93 (OTHER per
     * checkStatus). Room 17 holds 13 and 14 with status 1 and 15 with status 5.
     */
    private val queues = listOf(
        queue(null, 10, 1, type = "A"), queue(null, 11, 1, type = "B"), queue(null, 12, 1, status = 93, type = "A"),
        queue(null, 13, 17, status = 1), queue(null, 14, 17, status = 1), queue(null, 15, 17, status = 5))

    /**
     * Builds a fresh view model on the shared socket for each call and returns the live list,
     * which keeps growing as later messages arrive.
     */
    private fun roomBoard(config: ConfigBoard, boardRooms: List<RoomResponse> = rooms): List<QueueRoomState> {
        GlobalVar.configBoard = config
        val states = mutableListOf<QueueRoomState>()
        BoardRoomViewModel(RuntimeEnvironment.getApplication(), WebSocketRepository(socket)).observableSocketState.observeForever { states.add(it) }
        socket.receive(SocketEventResponse("init", SocketDataResponse(boardRooms, queues)))
        return states
    }

    private fun numbers(items: List<QueueResponse>) = items.map { it.queueNumber }

    @Test
    fun roomBoardKeepsTheBoxOrderAndOnlyTheBoxedRooms() {
        val shown = (roomBoard(ConfigBoard(boxData = "17,1")).last() as QueueRoomState.QueueRooms).queueRooms
        assertEquals(listOf(17 to 0, 1 to 1), shown.map { it.roomId to it.position })
    }

    @Test
    fun roomBoardHidesAClosedRoomOnlyWhileItHasNoQueues() {
        val states = roomBoard(ConfigBoard(hideCloseRoom = true))
        assertEquals(listOf(1, 17), (states.last() as QueueRoomState.QueueRooms).queueRooms.map { it.roomId }.sorted())
        // A NEW and then a FIN for queue 20 give closed room 2 a queue and take it away again, so
        // the latest state must remove room 2.
        socket.receive(SocketEventResponse("event", eventData = queue("NEW", 20, 2)))
        socket.receive(SocketEventResponse("event", eventData = queue("FIN", 20, 2)))
        assertEquals(2, (states.last() as QueueRoomState.RemoveQueueRoom).room.roomId)
        val open = roomBoard(ConfigBoard(hideCloseRoom = false))
        assertEquals(listOf(1, 2, 17), (open.last() as QueueRoomState.QueueRooms).queueRooms.map { it.roomId }.sorted())
    }

    @Test
    fun roomBoardPutsAReopenedHiddenRoomBackInItsPlace() {
        // The helper keeps rooms in a HashMap, which gives them in the order 16, 1, 17.
        val states = roomBoard(ConfigBoard(hideCloseRoom = true), listOf(RoomResponse(1, "Room 1", 1), RoomResponse(16, "Room 16", -1), RoomResponse(17, "Room 17", 1)))
        // The final assertion reads this list, so it passes only if the adapter inserts into the
        // list it was handed.
        val shown = (states.last() as QueueRoomState.QueueRooms).queueRooms.toMutableList()
        val adapter = RoomAdapter(100)
        adapter.setRoomOrUpdate(shown)
        // Reopening room 16 must yield UpdateRoom at position 0, putting 16 back ahead of 1 and
        // 17.
        socket.receive(SocketEventResponse("event", eventData = QueueResponse("ROM", roomId = 16, status = "1")))
        val update = states.last() as QueueRoomState.UpdateRoom
        adapter.setRoomOrUpdate(update.queueRoom, update.position)
        assertEquals(listOf(16, 1, 17), shown.map { it.roomId })
    }

    @Test
    fun boardsSkipMessagesTheyCannotReadAndKeepListening() {
        // A binary frame and a text frame whose JSON is malformed.
        val unreadable = listOf(Message.Bytes(byteArrayOf(1)), Message.Text("{\"event_data\": {\"q_id\": }}"))
        val states = roomBoard(ConfigBoard())
        unreadable.forEach(socket::receive)
        // After the unreadable frames, a valid NEW for room 17 must still produce a QueueRoom
        // state.
        socket.receive(SocketEventResponse("event", eventData = queue("NEW", 20, 17)))
        assertEquals(17, (states.last() as QueueRoomState.QueueRoom).queueRoom.roomId)

        GlobalVar.configBoard = ConfigBoard(boardStyle = "cashier")
        // A separate socket, so that hasSubscribers in receive waits for the counter view model
        // and not for the room view model still listening on socket.
        val counterSocket = FakeSocket()
        val counter = mutableListOf<QueueCounterState>()
        BoardCounterViewModel(RuntimeEnvironment.getApplication(), WebSocketRepository(counterSocket)).getObservableSocket().observeForever { counter.add(it) }
        unreadable.forEach(counterSocket::receive)
        counterSocket.receive(SocketEventResponse("init", SocketDataResponse(rooms, queues)))
        assertTrue(counter.last() is QueueCounterState.QueueCounter)
    }

    @Test
    fun roomBoardFiltersWaitingAndStandbyByTypeAndStatus() {
        // The waiting filter keeps type A only, so 11 (type B) is dropped. The standby filter "B"
        // leaves nothing because 12 is type A. Both lists are padded to five empty numbers.
        val filtered = roomBoard(ConfigBoard(waitingQueueFilter = "A", standbyQueueFilter = "B"))
        val room1 = (filtered.last() as QueueRoomState.QueueRooms).queueRooms.first { it.roomId == 1 }.queueSection
        assertEquals(listOf("A10", "", "", "", ""), numbers(room1.waitingQueue))
        assertEquals(List(5) { "" }, numbers(room1.standbyQueues))
        // With empty filters both waiting queues stay, and 12 shows as standby.
        val plain = roomBoard(ConfigBoard(waitingQueueFilter = "", standbyQueueFilter = ""))
        val section = (plain.last() as QueueRoomState.QueueRooms).queueRooms.first { it.roomId == 1 }.queueSection
        assertEquals(listOf("A10", "A11"), numbers(section.waitingQueue).filter { it.isNotEmpty() }.sorted())
        assertEquals(listOf("A12", "", "", "", ""), numbers(section.standbyQueues))
    }

    @Test
    fun counterBoardGivesSlotsByRoomIdAndMissedCallsBesideEachRoomsLastCall() {
        GlobalVar.configBoard = ConfigBoard(boardStyle = "cashier", callType = false)
        val states = mutableListOf<QueueCounterState>()
        BoardCounterViewModel(RuntimeEnvironment.getApplication(), WebSocketRepository(socket)).getObservableSocket().observeForever { states.add(it) }
        socket.receive(SocketEventResponse("init", SocketDataResponse(rooms.reversed(), queues)))
        // Init lists the rooms reversed, yet the RoomCenter indexes follow ascending room id: 1→0,
        // 2→1, 17→2.
        assertEquals(mapOf(1 to 0, 2 to 1, 17 to 2), states.filterIsInstance<QueueCounterState.RoomCenter>().associate { it.roomId to it.index })
        val lists = states.last() as QueueCounterState.QueueCounter
        // Status-0 queues wait, statuses 93 and 5 land in queueList, and room 17's status-1 queues
        // 13 and 14 both count as missed before any CAL.
        assertEquals(listOf("A10", "A11"), lists.waitingQueue.map { it.queueNumber }.sorted())
        assertEquals(listOf("A12", "A15"), lists.queueList.map { it.queueNumber }.sorted())
        assertEquals(listOf("A13", "A14"), lists.missedCalls.map { it.queueNumber }.sorted())

        // Calling 14 and then 13 makes 13 room 17's last call, leaving only 14 as missed.
        socket.receive(SocketEventResponse("event", eventData = queue("CAL", 14, 17, status = 1)))
        socket.receive(SocketEventResponse("event", eventData = queue("CAL", 13, 17, status = 1)))
        val called = states.last() as QueueCounterState.QueueCounter
        assertEquals(listOf("A14"), called.missedCalls.map { it.queueNumber })
        // Finishing 14 leaves 13 listed as missed. Finishing 13 as well leaves nine empty padding
        // slots.
        socket.receive(SocketEventResponse("event", eventData = queue("FIN", 14, 17)))
        assertEquals(listOf("A13"), (states.last() as QueueCounterState.QueueCounter).missedCalls.map { it.queueNumber })
        socket.receive(SocketEventResponse("event", eventData = queue("FIN", 13, 17)))
        assertEquals(List(9) { "" }, (states.last() as QueueCounterState.QueueCounter).missedCalls.map { it.queueNumber })
    }
}
