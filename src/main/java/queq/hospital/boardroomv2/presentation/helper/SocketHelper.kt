/*
 * Keeps the rooms and queues seen on the socket in memory and publishes each change to observers
 * as a SocketState through LiveData. eventInitSocket loads a full snapshot first. eventSocket then
 * applies single events, picking the branch by event type. Both paths share four maps and lists,
 * and Hawk persists each room's last called queue so it survives a restart. Every change goes
 * through setValue, so calls must come on the main thread.
 */
package queq.hospital.boardroomv2.presentation.helper

import androidx.lifecycle.LiveData

import com.crashlytics.android.Crashlytics
import com.orhanobut.hawk.Hawk

import queq.hospital.boardroomv2.data.model.QueueResponse
import queq.hospital.boardroomv2.data.model.RoomResponse
import queq.hospital.boardroomv2.data.model.SocketDataResponse
import queq.hospital.boardroomv2.utils.checkStatus
import queq.hospital.boardroomv2.utils.isCallingQueue

import timber.log.Timber

class SocketHelper :LiveData<SocketState>(){

    /**
     * Rooms by room id. Entries leave only through checkDeleteRoom, once a room's status is
     * negative and no queue refers to it.
     */
    private var _rooms = hashMapOf<Int,RoomResponse>()
    private val _queues = hashMapOf<Int,QueueResponse>()
    /**
     * Ids of calling queues, in the order they were added. It is a var so updateQueueCalling can
     * swap in a deduplicated copy.
     */
    private var _callingSetQueueId = mutableListOf<Int>()
    /**
     * Room id mapped to the id of the queue last called in that room. Hawk mirrors this under the
     * room id as a key.
     */
    private var _lastCalling = hashMapOf<Int,Int>()

    fun eventSocket(event: QueueResponse) {
        Timber.d("eventSocket: [$event]")
        val queueId = event.queueId
        val roomId = event.roomId

        when(event.eventType){
            "CAL"->{
                // When the event carries room 0, the returned id falls back to the stored queue's
                // room, so the last-calling entry and the Hawk key use that room.
                val updateRoomId = updateEventQueue(queueId, event)
                _lastCalling[updateRoomId] = queueId
                val indexQueue = _callingSetQueueId.indexOfFirst { it == queueId }
                if(indexQueue==-1) _callingSetQueueId.add(queueId)
                //store queue calling, under the resolved room
                saveQueueStore(getQueue(queueId)!!)

                setValue(SocketState.CallQueue(getQueue(queueId)))
            }
            "ROM"->{
                if(_rooms.containsKey(roomId)){
                    try{
                        // toInt throws on a non-numeric status before anything is assigned, so the
                        // catch leaves the room unchanged and only logs the event.
                        _rooms[roomId]!!.status = event.status.toInt()

                        // A room with negative status is removed only once no queue points at it.
                        // Until then nothing is emitted, and a later removal event deletes it.
                        if(_rooms[roomId]!!.status < 0){
                            checkDeleteRoom()
                        }else{
                            setValue(SocketState.UpdateRoom(_rooms[roomId]))
                        }
                    }catch (err:Exception){
                        Crashlytics.setString("event",event.toString())
                        Crashlytics.logException(err)
                    }
                }
            }
            "BCR","NEW"->{
                _queues[queueId] = event
                setValue(SocketState.AddedQueue(getQueue(queueId)))
            }
            "BROB","MVO","WAI","FIN"->{
                // Uses the roomId as sent in the event, not a resolved room.
                if(_lastCalling.containsKey(roomId)){
                    _lastCalling.remove(roomId)
                }
                val indexQueue = _callingSetQueueId.indexOfFirst { it == queueId }
                if(indexQueue != -1){
                    _callingSetQueueId.removeAt(indexQueue)
                }
                if(_queues.containsKey(queueId)){
                    _queues.remove(queueId)
                    setValue(SocketState.RemoveQueue(event))
                }
                // Deletes whatever queue Hawk holds under the event's room id, whether or not that
                // queue was known here.
                removeQueueStore(event)
                checkDeleteRoom()
            }
            "QUE"->{
                //update queue
                val updateRoomId = updateEventQueue(queueId, event)
                //remove Last Calling
                if(_lastCalling.containsKey(updateRoomId) && _lastCalling[updateRoomId] == queueId){
                    // Clears the room's last call only while it still points at this queue, so an
                    // update to an older queue keeps a newer call.
                    _lastCalling.remove(updateRoomId)
                    removeQueueStore(getQueue(queueId)!!)
                }
                //remove Calling Set Id
                val indexQueue = _callingSetQueueId.indexOfFirst { it == queueId }
                // The id stays in the calling set while the new status still counts as calling.
                if(indexQueue != -1 && !(isCallingQueue(event.statusId.checkStatus()))){
                    _callingSetQueueId.removeAt(indexQueue)
                }

                setValue(SocketState.UpdateQueue(getQueue(queueId)))
            }
            "MVI","MONIN"->{
                Timber.d("move in $queueId")
                // Matches on qr, so a queue that arrives under a new queue id replaces its old
                // entry instead of being listed twice.
                val findQueue = _queues.values.find { it.qr == event.qr }
                if(findQueue != null){
                    _queues.remove(findQueue.queueId)
                }
                event.statusId = 0
                _queues[queueId] = event
                setValue(SocketState.UpdateQueue(getQueue(queueId)))
            }
            "CLR"->{
                clearData()
            }
            else->{
                Timber.d("Socket Helper Empty $event")
            }
        }
    }

    /**
     * Empties the queue and calling state but keeps the rooms and the Hawk entries.
     */
    fun clearData(){
        _queues.clear()
        _callingSetQueueId.clear()
        _lastCalling.clear()
        setValue(SocketState.CleanUpScreen)
    }

    private fun checkDeleteRoom(){
        // Copying into a new list first lets _rooms shrink inside the loop without changing the
        // collection being iterated.
        val closingRooms = _rooms.values.filter { r -> r.status< 0 }
        closingRooms.forEach { r->
            val noQueueLeft = _queues.values.none { q -> q.roomId == r.roomId }
            if(noQueueLeft){
                _rooms.remove(r.roomId)
                setValue(SocketState.RemoveRoom(r))
            }
        }
    }

    private fun getQueue(queueId:Int):QueueResponse?{
        return _queues[queueId]
    }

    fun eventInitSocket(response: SocketDataResponse) {
        response.rooms.forEach { r->
            val roomId = r.roomId
            _rooms[roomId] = r
            response.queueList.union(response.noRoomQueueList).forEach { q->
                _queues[q.queueId] = q
            }
        }

        _rooms.values.forEach { r->
            val queueLocal = getQueueFromStore(r.roomId.toString())
            val queueLastCalling = validateQueue(queueLocal, _queues.values.toList())
            if (queueLastCalling != null) {
                _lastCalling[r.roomId] = queueLastCalling.queueId
            }
        }
        // This state is emitted before updateQueueCalling runs, so an observer calling
        // getCallingQueueList here does not yet see calling ids from the snapshot.
        setValue(SocketState.Room(_rooms.values.toList(),_queues.values.toList()))
        updateQueueCalling()
    }

    /**
     * Merges status, statusId, roomId and stationId into the stored queue and returns its
     * effective room. For example, an event with room 0 for a queue stored in room 5 returns 5,
     * while an event with room 7 moves the queue to 7 and returns 7.
     */
    private fun updateEventQueue(queueId:Int,event: QueueResponse):Int{
        //check if not in list
        if(!_queues.containsKey(queueId)){
            _queues[queueId] = event
        }
        var roomId = event.roomId
        // For a queue that was just inserted, local is the event itself, so these copies change
        // nothing.
        _queues[queueId]?.let { local->
            local.status = event.status
            local.statusId = event.statusId
            if(event.roomId != 0){
                local.roomId = event.roomId
            }else{
                roomId = local.roomId
            }
            local.stationId = event.stationId
        }
        return roomId
    }

    private fun saveQueueStore(queue: QueueResponse){
        // The key is the room id alone, so a later call in the same room overwrites the earlier
        // one.
        Hawk.put("${queue.roomId}",queue)
    }

    private fun removeQueueStore(queue: QueueResponse){
        val key = "${queue.roomId}"
        if(Hawk.contains(key)){
            Hawk.delete(key)
        }
    }

    private fun getQueueFromStore(roomId:String): QueueResponse?{
        return Hawk.get(roomId,null)
    }

    private fun validateQueue(queueLocal: QueueResponse?,queues:List<QueueResponse>):QueueResponse?{
        queueLocal?.let { q->
            val queue = queues.find { l -> l.roomId == q.roomId && l.queueId == q.queueId }
            return if(queue == null){
                removeQueueStore(q)
                null
            }else{
                queueLocal
            }
        }

        return null
    }

    fun getRoom(roomId:Int):RoomResponse?{
        return _rooms[roomId]
    }

    fun getRooms():List<RoomResponse>{
        return _rooms.values.toList()
    }

    fun getQueueList(roomId:Int): List<QueueResponse> {
        return _queues.values.filter { r -> r.roomId == roomId }
    }

    fun getQueueList(): List<QueueResponse> {
        return _queues.values.toList()
    }

    fun getLastCallingQueue(roomId:Int):QueueResponse?{
        return _lastCalling[roomId]?.let { getQueue(it) }
    }

    private fun updateQueueCalling():Unit {
        if(_queues.values.isNotEmpty()){
            _callingSetQueueId.addAll(_queues.values.filter { isCallingQueue(it.statusId.checkStatus()) }.map { q-> q.queueId })
            // distinct keeps each id at its first position, so ids that were already calling stay
            // ahead of ids added from the snapshot.
            _callingSetQueueId = _callingSetQueueId.distinct().toMutableList()
        }

    }
    /**
     * Builds a new list in calling order and skips ids whose queue is no longer in _queues.
     */
    fun getCallingQueueList():MutableList<QueueResponse>{
        val queues = mutableListOf<QueueResponse>()
        _callingSetQueueId.forEach { id->
            if(_queues.containsKey(id)){
                queues.add(_queues[id]!!)
            }
        }
        return queues
    }

}
