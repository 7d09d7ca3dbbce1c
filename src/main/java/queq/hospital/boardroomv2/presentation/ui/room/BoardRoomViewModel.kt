/*
 * Turns WebSocket traffic into room and queue display states for a board screen and feeds called
 * queues to a voice player. Text frames from the repository are parsed with Gson into a
 * SocketEventResponse. A switchMap hands its init data and event data to SocketHelper, which is
 * itself the LiveData of SocketState that is observed. Each SocketState is mapped to a
 * QueueRoomState on _observableSocket, built from the helper's rooms and queue lists and the board
 * config read from GlobalVar at construction. A 10-second timer sends pings, and both Rx streams
 * live in compositeDisposable until onCleared.
 */
package queq.hospital.boardroomv2.presentation.ui.room

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.tinder.scarlet.Message
import com.tinder.scarlet.WebSocket

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import queq.hospital.boardroomv2.data.model.PingState
import queq.hospital.boardroomv2.data.model.QueueResponse
import queq.hospital.boardroomv2.data.model.QueueRoomModel
import queq.hospital.boardroomv2.data.model.RoomResponse
import queq.hospital.boardroomv2.data.model.SocketEventResponse
import queq.hospital.boardroomv2.data.repository.WebSocketRepository
import queq.hospital.boardroomv2.presentation.helper.QueueRoomState
import queq.hospital.boardroomv2.presentation.helper.SocketHelper
import queq.hospital.boardroomv2.presentation.helper.SocketState
import queq.hospital.boardroomv2.utils.GlobalVar
import queq.hospital.boardroomv2.utils.ParserUtils
import queq.hospital.boardroomv2.utils.QueueUtils
import queq.hospital.boardroomv2.utils.checkId
import queq.hospital.boardroomv2.utils.priorityQueueNumberList
import queq.hospital.boardroomv2.utils.splitConfigBoard
import queq.hospital.boardroomv2.widgets.queue.QueueItemSection
import queq.hospital.voice.ConfigVoice
import queq.hospital.voice.ExoTag
import queq.hospital.voice.ParserVoiceManager
import queq.hospital.voice.Queue

import timber.log.Timber

class BoardRoomViewModel @Inject constructor(application: Application, private val repository: WebSocketRepository) : AndroidViewModel(application) {

    /* Public API */
    val observableSocketState: LiveData<QueueRoomState> get() = _observableSocket
    /**
     * Exposed straight from the voice manager, so the view observes which queue is being
     * announced.
     */
    val observableVoiceQueue: LiveData<ExoTag> get() = voiceManager.observableVoiceQueue
    /**
     * Receives every socket event other than a received message, such as open, close or failure.
     */
    val observableSocketFail: LiveData<WebSocket.Event> get() = _observableSocketFail

    /**
     * Room ids for the box layout in config order; orderingRoom uses them both as strings and as
     * Ints.
     */
    private val _configBoxRooms: List<String> by lazy { GlobalVar.configBoard.boxData.splitConfigBoard() }
    /**
     * Rooms allowed to trigger a voice call; an empty list lets every room speak.
     */
    private val _configSoundOnlyRoom: List<String> by lazy { GlobalVar.configBoard.soundOnlyRoom.splitConfigBoard() }
    /**
     * Built once from the board's sound settings and the application context, so config changes
     * after construction are not picked up.
     */
    private val voiceManager = run {
        val configVoice = ConfigVoice(
            GlobalVar.configBoard.soundRoom,
            GlobalVar.configBoard.soundDepartment,
            GlobalVar.configBoard.sound,
            GlobalVar.configBoard.roomType
        )
        ParserVoiceManager(application.baseContext, configVoice)
    }

    /**
     * Maps roomId to display index; setupRoom fills it by list order and orderingRoom overwrites
     * it with box-config order.
     */
    private val _positionRoom = HashMap<Int, Int>()
    private val _configHideRoom: Boolean
    /**
     * When true, a called queue does not refresh its room card immediately.
     */
    private var waitingVoice: Boolean
    /**
     * Parsed in init from a comma list with blanks dropped, so "A,B," becomes ["A","B"] and an
     * empty list means no filter.
     */
    private var priorityWaiting: List<String>
    private var priorityStandby: List<String>

    private val _observableSocket = MediatorLiveData<QueueRoomState>()
    private val socketHelper = SocketHelper()
    private val compositeDisposable = CompositeDisposable()
    private val _observableWebSocketEvent = MutableLiveData<SocketEventResponse>()
    private val _observableSocketFail = MutableLiveData<WebSocket.Event>()

    /**
     * Runs after the fields above are initialized, because the mediator, helper and disposable set
     * must exist before the streams start.
     */
    init {
        _configHideRoom = GlobalVar.configBoard.hideCloseRoom
        waitingVoice = GlobalVar.configBoard.callType
        priorityWaiting = GlobalVar.configBoard.waitingQueueFilter.split(",").filter { it.isNotBlank() }
        priorityStandby = GlobalVar.configBoard.standbyQueueFilter.split(",").filter { it.isNotBlank() }
        observeWebSocketEvent()
        observableSocket()
        pingSocket()
    }

    private fun observableSocket() {
        // switchMap returns the same helper each time, so the library keeps its single
        // subscription; every new response only pushes init data first, then event data, into it.
        val dataSocket = Transformations.switchMap(_observableWebSocketEvent) {
            it?.initData?.let(socketHelper::eventInitSocket)
            it?.eventData?.let(socketHelper::eventSocket)
            socketHelper
        }
        // Null states from the helper are ignored; each non-null one is dispatched by socketState.
        _observableSocket.addSource(dataSocket) {
            Timber.d("socket state: [$it]")
            it?.let { socketState(it) }
        }
    }

    // Socket Result
    private fun createQueueRoomModel(position: Int, room: RoomResponse, queues: List<QueueResponse>): QueueRoomModel {
        // The shown queue number is the room's last called queue, or an empty string if none has
        // been called.
        val lastCallingQueue = socketHelper.getLastCallingQueue(room.roomId)
        val queueNumber = lastCallingQueue?.queueNumber ?: ""

        // Waiting lists pending queues, narrowed to the configured types when a waiting filter is
        // set, and passes MAX_QUEUE to createQueueList.
        val waiting = QueueUtils.createQueueList(queues.filter {
            if (priorityWaiting.isNotEmpty()) it.type.priorityQueueNumberList(priorityWaiting) && it.statusId == PENDING_STATUS else it.statusId == PENDING_STATUS
        }, MAX_QUEUE)

        val standby = QueueUtils.createQueueList(queues.filter {
            // With a standby filter set, a queue must match one of the listed types and also be
            // on standby; without one, every standby queue is listed.
            if (priorityStandby.isNotEmpty()) it.type.priorityQueueNumberList(priorityStandby) && it.statusId == STANDBY_STATUS else it.statusId == STANDBY_STATUS
        }, MAX_QUEUE)

        val section = QueueItemSection(waiting, standby)
        return QueueRoomModel(position, room.roomId, room.name, queueNumber, false, section)
    }

    /**
     * With hiding on, a room whose status is below CLOSE_STATUS shows only while it has queues;
     * for example, status -1 with no queues gives false and status 0 gives true. With hiding off,
     * every room shows.
     */
    private fun allowedShowRoom(statusRoom: Int, roomId: Int): Boolean {
        return if (_configHideRoom) if (statusRoom < CLOSE_STATUS) checkQueNotEmpty(roomId) else true
        else true
    }

    private fun checkQueNotEmpty(roomId: Int) = socketHelper.getQueueList(roomId).isNotEmpty()

    /**
     * With box rooms configured, positions are reset to config indexes and only listed rooms are
     * kept, in config order; config ["7","3"] with rooms 3, 5 and 7 gives 7 at 0 and 3 at 1, and
     * room 5 is dropped. If nothing matches, the input list comes back unchanged.
     */
    private fun orderingRoom(queueRooms: List<QueueRoomModel>): List<QueueRoomModel> {
        val results = mutableListOf<QueueRoomModel>()
        if (_configBoxRooms.isNotEmpty()) {
            _positionRoom.clear()
            _configBoxRooms.forEachIndexed { index, id ->
                _positionRoom[id.toInt()] = index // setup index position
                queueRooms.firstOrNull { it.roomId.toString() == id }?.let {
                    it.position = index
                    results.add(it)
                }
            }
        }
        return if (results.isNotEmpty()) results else queueRooms
    }

    /**
     * Returns -1 for a room with no recorded position.
     */
    private fun getPositionBoxRoom(roomId: Int): Int = _positionRoom[roomId] ?: -1

    /**
     * Rebuilds one room's model from the helper's current queue list; a null room posts nothing.
     */
    private fun postQueueRoomLiveData(room: RoomResponse?, isShowAnimQueue: Boolean = false) {
        room?.let {
            val model = createQueueRoomModel(getPositionBoxRoom(it.roomId), it, socketHelper.getQueueList(it.roomId))
            model.isShowAnimQueue = isShowAnimQueue
            _observableSocket.value = QueueRoomState.QueueRoom(model)
        }
    }

    private fun socketState(state: SocketState) {
        when (state) {
            is SocketState.Room -> setupRoom(state.rooms)
            is SocketState.CallQueue -> state.queue?.let {
                // With waitingVoice false, the card refreshes at once; otherwise this branch posts
                // nothing and getQueueRoomFromVoice posts the room with the animation flag.
                val room = socketHelper.getRoom(it.roomId)
                if (room != null && waitingVoice.not()) postQueueRoomLiveData(room)
                // The voice call is gated on the sound-only list, and a null room is checked as
                // the string "null".
                if (_configSoundOnlyRoom.isEmpty() || checkId(_configSoundOnlyRoom, room?.roomId.toString())) {
                    voiceManager.setVoiceQueue(it.queueId.toString(), Queue(it.roomId, it.stationId, it.queueNumber))
                }
            }
            is SocketState.RemoveRoom -> {
                // A room is removed only when it no longer passes allowedShowRoom, so with hiding
                // off nothing is removed here.
                state.rooms?.let { if (allowedShowRoom(it.status, it.roomId).not()) _observableSocket.value = QueueRoomState.RemoveQueueRoom(it) }
            }
            is SocketState.AddedQueue -> state.queue?.let {
                // A new queue refreshes its room when hiding is off or the room's status is at
                // least CLOSE_STATUS; otherwise no update is posted here.
                socketHelper.getRoom(it.roomId)?.let { rm -> if (_configHideRoom.not() || rm.status >= CLOSE_STATUS) postQueueRoomLiveData(rm) }
            }
            is SocketState.UpdateQueue -> state.queue?.let { postQueueRoomLiveData(socketHelper.getRoom(it.roomId)) }
            is SocketState.RemoveQueue -> state.queue?.let { postQueueRoomLiveData(socketHelper.getRoom(it.roomId)) }
            is SocketState.UpdateRoom -> state.rooms?.let {
                // The position goes with the model so the view can replace the card at that index.
                val position = getPositionBoxRoom(it.roomId)
                val model = createQueueRoomModel(position, it, socketHelper.getQueueList(it.roomId))
                _observableSocket.value = QueueRoomState.UpdateRoom(model, position)
            }
            is SocketState.CleanUpScreen -> setupRoom(socketHelper.getRooms())
            is SocketState.Empty -> {}
        }
    }

    private fun setupRoom(rooms: List<RoomResponse>) {
        // Positions are recorded for all rooms before the hidden ones are filtered out, and the
        // models take those recorded positions, so a hidden room keeps its place for when it shows.
        rooms.forEachIndexed { index, roomResponse -> _positionRoom[roomResponse.roomId] = index }
        // Rooms are filtered before ordering, so a hidden room never appears even when it is
        // listed in the box config.
        val queueRooms = rooms.filter { allowedShowRoom(it.status, it.roomId) }
            .map { createQueueRoomModel(getPositionBoxRoom(it.roomId), it, socketHelper.getQueueList(it.roomId)) }
        val results = orderingRoom(queueRooms)
        // The result is copied into a mutable list for QueueRooms.
        _observableSocket.value = QueueRoomState.QueueRooms(results.toMutableList())
    }

    /*
    call queue by voice
    * */
    fun getQueueRoomFromVoice(roomId: Int) = postQueueRoomLiveData(socketHelper.getRoom(roomId), true)

    private fun observeWebSocketEvent() {
        // Events arrive on the main thread, which setting LiveData values requires.
        val disposable = repository.observeWebSocketEvent()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                event?.let {
                    when (event) {
                        is WebSocket.Event.OnMessageReceived -> {
                            // Non-text frames carry no event and are skipped. In RxJava, an
                            // exception thrown in onNext would go to the error handler and end this
                            // subscription, so a message that fails is only reported.
                            val message = (event.message as? Message.Text)?.value ?: return@subscribe
                            // PONG is matched case-insensitively before parsing and is reported
                            // with the current time on EventBus.
                            if (message.contains("PONG", true)) EventBus.getDefault().post(PingState("PONG", System.currentTimeMillis()))
                            val json = ParserUtils.parserSocketJson(message)
                            // Frames that parse to an empty or blank string produce no event.
                            if (json.isNotEmpty() && json.isNotBlank()) {
                                try {
                                    // A fresh Gson instance is created for every message.
                                    val response = Gson().fromJson(json, SocketEventResponse::class.java)
                                    _observableWebSocketEvent.value = response
                                } catch (e: Exception) {
                                    Timber.e(e)
                                    Crashlytics.logException(e)
                                }
                            }
                        }
                        else -> {
                            // Non-message events are forwarded as they are.
                            _observableSocketFail.value = event
                            Timber.d("observeWebSocketEvent [$event]")
                        }
                    }
                }

            }, { e ->
                Timber.e(e)
                // After an error the stream has ended, so no further events arrive; the error is
                // only logged and reported.
                Crashlytics.logException(e)
            })
        compositeDisposable.add(disposable)
    }

    private fun pingSocket() {
        // Interval ticks count up from 0, so each tick exceeds the last one stored; the first ping
        // goes out 10 seconds after start when tick 0 beats -1.
        var countTimeCheckPing = -1L
        val disposable = Flowable.interval(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it > countTimeCheckPing) {
                    // Sends the text PING and posts a PingState stamped with the current time,
                    // which a later PONG can be compared with.
                    repository.pingWebSocket("PING")
                    EventBus.getDefault().post(PingState("PING", System.currentTimeMillis()))
                    countTimeCheckPing = it
                }
            }, { e ->
                Timber.e(e)
                Crashlytics.logException(e)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Voice is stopped first; clearing the disposables then ends both the socket-event stream and
     * the ping timer.
     */
    override fun onCleared() {
        voiceManager.clearVoice()
        super.onCleared()
        compositeDisposable.clear()
        Timber.d("onCleared")
    }

    /**
     * PENDING_STATUS and CLOSE_STATUS share the value 0, but the first is matched by equality and
     * the second by ordering; MAX_QUEUE is the limit passed for each queue list.
     */
    companion object {
        const val STANDBY_STATUS = 93
        const val PENDING_STATUS = 0
        const val CLOSE_STATUS = 0
        const val MAX_QUEUE = 5
    }
}
