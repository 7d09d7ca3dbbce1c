/*
 * Closed set of display states for a queue counter: either one room's calling queue with its index
 * and animation flag, or the waiting, listed and missed queue items.
 */
package queq.hospital.boardroomv2.presentation.helper

import queq.hospital.boardroomv2.data.model.IQueueItem

sealed class QueueCounterState {
    data class RoomCenter(
        val index: Int,
        val roomId: Int,
        val roomName: String,
        val callingQueue: String,
        val anim: Boolean
    ) : QueueCounterState()

    data class QueueCounter(
        val waitingQueue: List<IQueueItem>,
        val queueList: List<IQueueItem>,
        val missedCalls: List<IQueueItem>
    ) : QueueCounterState()
}
