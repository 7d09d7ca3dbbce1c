/*
 * Sealed set of room updates: a whole list of queue rooms, one room, one room with its list
 * position, or a room response to remove.
 */
package queq.hospital.boardroomv2.presentation.helper

import queq.hospital.boardroomv2.data.model.QueueRoomModel
import queq.hospital.boardroomv2.data.model.RoomResponse

sealed class QueueRoomState {
    data class QueueRooms(val queueRooms:MutableList<QueueRoomModel>):QueueRoomState()
    data class QueueRoom(val queueRoom: QueueRoomModel):QueueRoomState()
    data class UpdateRoom(val queueRoom: QueueRoomModel,val position:Int):QueueRoomState()
    data class RemoveQueueRoom(val room:RoomResponse): QueueRoomState()
}
