/*
 * Drives a counter board screen from a web socket stream. Text frames are parsed into
 * SocketEventResponse and pushed into a LiveData. A switchMap feeds each event into a
 * SocketHelper, which holds the rooms and queues and emits SocketState values. Each state becomes
 * QueueCounterState values on a MediatorLiveData: one RoomCenter per affected room, then one
 * QueueCounter with the waiting, other and missed-call lists. Called queues also go to the voice
 * manager. A timer pings the socket every ten seconds, and on clearing the voice is stopped and
 * all Rx subscriptions are disposed.
 */
package queq.hospital.boardroomv2.presentation.ui.counter

import android.app.Application
import androidx.arch.core.util.Function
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
import org.greenrobot.eventbus.EventBus
import queq.hospital.boardroomv2.data.model.PingState
import queq.hospital.boardroomv2.data.model.QueueResponse
import queq.hospital.boardroomv2.data.model.RoomResponse
import queq.hospital.boardroomv2.data.model.SocketEventResponse
import queq.hospital.boardroomv2.data.repository.WebSocketRepository
import queq.hospital.boardroomv2.presentation.helper.QueueCounterState
import queq.hospital.boardroomv2.presentation.helper.SocketHelper
import queq.hospital.boardroomv2.presentation.helper.SocketState
import queq.hospital.boardroomv2.utils.GlobalVar
import queq.hospital.boardroomv2.utils.ParserUtils
import queq.hospital.boardroomv2.utils.QueueUtils
import queq.hospital.boardroomv2.utils.checkStatus
import queq.hospital.boardroomv2.utils.isQueueOther
import queq.hospital.boardroomv2.utils.isQueueWaiting
import queq.hospital.voice.ConfigVoice
import queq.hospital.voice.ExoTag
import queq.hospital.voice.ParserVoiceManager
import queq.hospital.voice.Queue
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BoardCounterViewModel @Inject constructor(application: Application,
                                                private val repository: WebSocketRepository) : AndroidViewModel(application) {

    /**
     * Plays queue announcements built from the board's sound and room settings; its
     * observableVoiceQueue is exposed unchanged.
     */
    private val voiceManager: ParserVoiceManager
    /**
     * Copied from configBoard.callType. When false, a called queue also reposts its room with the
     * animation flag; when true, the call only goes to the voice manager.
     */
    private val waitingVoice: Boolean
    /**
     * Holds the current rooms and queues built from socket events and is itself the LiveData
     * source of SocketState.
     */
    private val socketHelper: SocketHelper

    /**
     * Written with setValue, so it must only be set on the main thread; both Rx chains observe on
     * the main thread for this reason.
     */
    private val _observableSocket = MediatorLiveData<QueueCounterState>()

    /**
     * Maps roomId to its 0-based display slot in ascending roomId order; filled by setupRoom and
     * read by postValuesCounter.
     */
    private val slotIndexRoom = HashMap<Int, Int>()

    private val compositeDisposable = CompositeDisposable()
    /**
     * Latest parsed socket event; each new value drives the switchMap in observableSocket.
     */
    private val _observableWebSocketEvent = MutableLiveData<SocketEventResponse>()
    /**
     * Receives every socket event other than OnMessageReceived, such as connection state changes,
     * unchanged.
     */
    private val _observableSocketFail = MutableLiveData<WebSocket.Event>()

    fun getObservableSocket(): LiveData<QueueCounterState> {
        return _observableSocket
    }

    val observableVoiceQueue: LiveData<ExoTag>
        get() = voiceManager.observableVoiceQueue

    val observableSocketFail: LiveData<WebSocket.Event>
        get() = _observableSocketFail

    /**
     * The voice manager and socket helper are assigned before the subscriptions below start,
     * because those subscriptions call into both.
     */
    init {
        val base = getApplication<Application>().baseContext
        val configVoice = ConfigVoice(GlobalVar.configBoard.soundRoom, GlobalVar.configBoard.soundDepartment, GlobalVar.configBoard.sound,
                GlobalVar.configBoard.roomType)
        voiceManager = ParserVoiceManager(base, configVoice)
        waitingVoice = GlobalVar.configBoard.callType
        this.socketHelper = SocketHelper()

        observeWebSocketEvent()
        observableSocket()
        pingSocket()
    }

    private fun observableSocket() {
        // Init data is applied before event data, so an event carrying both updates the helper
        // from the fresh initial state. The same socketHelper instance is returned every time, so
        // the mediator keeps observing one source while each event only updates it.
        val dataSocket = Transformations.switchMap(_observableWebSocketEvent,
                Function<SocketEventResponse, LiveData<SocketState>> { input ->
                    if (input != null) {
                        val initData = input.initData
                        if (initData != null) this.socketHelper.eventInitSocket(initData)
                    }

                    if (input != null) {
                        val eventData = input.eventData
                        if (eventData != null) this.socketHelper.eventSocket(eventData)
                    }
                    this.socketHelper
                })
        // Null states are dropped; every other state is turned into screen updates by socketState.
        _observableSocket.addSource(dataSocket) { state ->
            if (state != null) {
                socketState(state)
            }
        }
    }

    /**
     * Translates one SocketState into screen updates. Room and CleanUpScreen rebuild the slot map.
     * The queue states refresh only the room the queue belongs to, and each ends by reposting the
     * shared queue lists.
     */
    private fun socketState(socketState: SocketState) {
        Timber.d("socket state: [" + socketState.toString() + "]")
        var queueResponse: QueueResponse?
        if (socketState is SocketState.Room) {
            setupRoom(socketState.rooms)
        } else if (socketState is SocketState.CallQueue) {
            queueResponse = socketState.queue
            if (queueResponse != null) {
                if (!waitingVoice) {
                    val rooms = this.socketHelper.getRoom(queueResponse.roomId)
                    if (rooms != null) {
                        postValuesCounter(arrayListOf(rooms), true)
                    }
                }
                // The announcement is keyed by the queue id as a string and sent whatever the
                // waitingVoice setting.
                voiceManager.setVoiceQueue(queueResponse.queueId.toString(), Queue(queueResponse.roomId, queueResponse.stationId, queueResponse.queueNumber))
            }
        } else if (socketState is SocketState.AddedQueue) {
            queueResponse = socketState.queue
            if (queueResponse != null) {
                var rooms: List<RoomResponse> = emptyList()
                // A roomId of 0 is treated as belonging to no single room, so every known room is
                // refreshed.
                if (queueResponse.roomId == 0) {
                    rooms = this.socketHelper.getRooms()
                } else {
                    val room = this.socketHelper.getRoom(queueResponse.roomId)
                    if (room != null) {
                        rooms = arrayListOf(room)
                    }
                }
                postValuesCounter(rooms)
            }
        } else if (socketState is SocketState.UpdateQueue) {
            queueResponse = socketState.queue
            if (queueResponse != null) {
                val rooms = this.socketHelper.getRoom(queueResponse.roomId)
                if (rooms != null) {
                    postValuesCounter(arrayListOf(rooms))
                }
            }
        } else if (socketState is SocketState.RemoveQueue) {
            queueResponse = socketState.queue
            if (queueResponse != null) {
                val rooms = this.socketHelper.getRoom(queueResponse.roomId)
                if (rooms != null) {
                    postValuesCounter(arrayListOf(rooms))
                }
            }
        } else if (socketState is SocketState.CleanUpScreen) {
            setupRoom(this.socketHelper.getRooms())
        }
    }

    /**
     * Slots follow ascending roomId, not input order: rooms 7, 3, 5 get slots 2, 0, 1. A room seen
     * before keeps its key, and its slot is overwritten.
     */
    private fun setupRoom(rooms: List<RoomResponse>) {
        var index = 0
        for (room in rooms.sortedBy { it.roomId }) {
            this.slotIndexRoom[room.roomId] = index
            index++
        }
        postValuesCounter(rooms)
    }

    /**
     * Sends a fixed sample queue to the voice manager, independent of any socket data.
     */
    fun sampleTestVoice() {
        voiceManager.setVoiceQueue("AA", Queue(122, 0, "AB1234567890"))
    }

    /**
     * Posts one RoomCenter per given room, showing its last calling queue number or an empty
     * string. It then posts one QueueCounter built from the helper's full queue list, so every
     * call refreshes the shared lists.
     */
    private fun postValuesCounter(rooms: List<RoomResponse>, anim: Boolean = false) {
        for (room in rooms) {
            val roomId = room.roomId
            val lastCallingQueue = this.socketHelper.getLastCallingQueue(roomId)
            // A room missing from the slot map, because no Room or CleanUpScreen state has listed
            // it yet, gets slot -1.
            val index = this.slotIndexRoom[roomId] ?: -1
            _observableSocket.value = QueueCounterState.RoomCenter(index, roomId, room.name,
                    lastCallingQueue?.queueNumber ?: "", anim)
        }
        val queueList = this.socketHelper.getQueueList()
        // Queues are split by their status id: waiting ones go to the first list and those
        // isQueueOther accepts go to the second.
        val queuesWaiting = QueueUtils.createQueueList(queueList.filter { isQueueWaiting(it.statusId.checkStatus()) }, -1)
        val queues = QueueUtils.createQueueList(queueList.filter { isQueueOther(it.statusId.checkStatus()) }, -1)
        // Room ids come from the helper rather than the rooms passed in, so the missed-call list
        // always accounts for every room.
        val roomIds = this.socketHelper.getRooms().map { it.roomId }
        val queueMissedCall = getQueueMissedCall(roomIds)
        _observableSocket.value = QueueCounterState.QueueCounter(queuesWaiting, queues, queueMissedCall)
    }


    /**
     * A missed call is a calling queue that is no longer the last call of any room. For example,
     * with calling list [q1, q2, q3] where room A last called q2 and room B last called q3, the
     * result is built from [q1]. Only the first match by queueId is removed per room.
     */
    private fun getQueueMissedCall(roomIdList: List<Int>): List<QueueResponse> {
        val callQueueList = socketHelper.getCallingQueueList().toMutableList()
        Timber.d("calling queue [$callQueueList]")
        for (roomId in roomIdList) {
            val callQueue = this.socketHelper.getLastCallingQueue(roomId)
            if (callQueue != null) {
                val index = callQueueList.indexOfFirst { it.queueId == callQueue.queueId }
                if (index != -1) {
                    callQueueList.removeAt(index)
                    Timber.d("remove calling queue index[$index] queue[$callQueue]")
                }
            }
        }
        Timber.d("calling queue 2 [$callQueueList]")
        // The list is built with 9 as its size argument, and the same size is used for the empty
        // fallback.
        var queueMissedCall = QueueUtils.createQueueList(callQueueList, 9, false, null)
        // fall back to an empty list of 9 slots when nothing is left
        if (queueMissedCall.isEmpty()) {
            queueMissedCall = QueueUtils.createQueueList(emptyList(), 9)
        }
        return queueMissedCall
    }

    /**
     * Reposts one room with the animation flag set; does nothing if the helper does not know the
     * room.
     */
    fun getQueueCallingCenter(roomId: Int) {
        val rooms = this.socketHelper.getRoom(roomId)
        if (rooms != null) {
            postValuesCounter(arrayListOf(rooms), true)
        }
    }

    /**
     * Socket I/O runs on the io scheduler and results are delivered on the main thread, which the
     * LiveData setValue calls here require.
     */
    private fun observeWebSocketEvent() {
        compositeDisposable.add(repository.observeWebSocketEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event: WebSocket.Event? ->
                    Timber.d("observeWebSocketEvent [" + event.toString() + "] ")
                    if (event != null) {
                        if (event is WebSocket.Event.OnMessageReceived) {
                            // Only a Message.Text carries an event; other message types are
                            // skipped. An exception thrown inside onNext would go to the error
                            // handler and end this subscription, so a message that fails is only
                            // reported.
                            val text = (event.message as? Message.Text)?.value ?: return@subscribe
                            // The match ignores case. The text is still passed to the JSON parser
                            // afterwards, so a frame containing PONG can also carry an event.
                            if (text.contains("PONG", true)) {
                                EventBus.getDefault().post(PingState("PONG", System.currentTimeMillis()))
                            }
                            val parserJson = ParserUtils.parserSocketJson(text)
                            // Only non-blank parser output reaches Gson; a Gson failure is logged
                            // and reported, and the last event value stays unchanged.
                            if (parserJson.isNotEmpty() && !parserJson.isBlank()) {
                                try {
                                    val data = Gson().fromJson(parserJson, SocketEventResponse::class.java)
                                    _observableWebSocketEvent.value = data
                                } catch (e: Exception) {
                                    Timber.e(e)
                                    Crashlytics.logException(e)
                                }
                            }
                        } else {
                            _observableSocketFail.value = event
                        }
                    }
                }) { t: Throwable ->
                    Timber.e(t)
                    Crashlytics.logException(t)
                })
    }

    /**
     * Sends a PING and posts a PingState with the send time on every tick. The first tick is 0 and
     * before starts at -1, so the first tick passes the check.
     */
    private fun pingSocket() {
        var before: Long = -1
        compositeDisposable.add(Flowable.interval(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tick: Long? ->
                    if (tick != null) {
                        if (tick > before) {
                            repository.pingWebSocket("PING")
                            EventBus.getDefault().post(PingState("PING", System.currentTimeMillis()))
                            before = tick
                        }
                    }
                }) { t: Throwable ->
                    Timber.e(t)
                    Crashlytics.logException(t)
                })
    }

    /**
     * Voice is cleared first, then the socket and ping subscriptions are disposed so no further
     * main-thread callbacks reach this view model.
     */
    override fun onCleared() {
        voiceManager.clearVoice()
        super.onCleared()
        compositeDisposable.clear()
    }
}
