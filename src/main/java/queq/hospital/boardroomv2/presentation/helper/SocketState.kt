/*
 * Sealed hierarchy of socket states, so a `when` over it can cover every case: a full snapshot of
 * room and queue lists, single nullable room or queue changes, and two data-free states.
 */
package queq.hospital.boardroomv2.presentation.helper

import queq.hospital.boardroomv2.data.model.QueueResponse
import queq.hospital.boardroomv2.data.model.RoomResponse

sealed class SocketState {
    data class Room(
        val rooms: List<RoomResponse>,
        val queues: List<QueueResponse>
    ) : SocketState()

    /**
     * Holds one nullable RoomResponse, so consumers must handle null.
     */
    data class RemoveRoom(
        val rooms: RoomResponse?
    ):SocketState()

    data class UpdateRoom(
        val rooms: RoomResponse?
    ):SocketState()

    /**
     * Queue variants each carry one nullable QueueResponse.
     */
    data class CallQueue(
        val queue: QueueResponse?
    ):SocketState()

    data class AddedQueue(
        val queue: QueueResponse?
    ):SocketState()
    data class UpdateQueue(
        val queue: QueueResponse?
    ):SocketState()

    data class RemoveQueue(
        val queue: QueueResponse?
    ):SocketState()

    /**
     * Singleton object: it carries no payload.
     */
    object CleanUpScreen: SocketState()

    object Empty : SocketState()
}
