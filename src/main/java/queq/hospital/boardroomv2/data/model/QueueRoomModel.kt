/*
 * Holds one room's state on the board: its position, id, name, called queue, an animation flag and
 * its queue section.
 */
package queq.hospital.boardroomv2.data.model

import queq.hospital.boardroomv2.widgets.queue.QueueItemSection

data class QueueRoomModel(
        var position: Int,
        var roomId: Int,
        var roomName: String,
        var callQueue: String,
        var isShowAnimQueue: Boolean,
        var queueSection: QueueItemSection = QueueItemSection()
)
