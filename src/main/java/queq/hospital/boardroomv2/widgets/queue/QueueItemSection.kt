package queq.hospital.boardroomv2.widgets.queue

import queq.hospital.boardroomv2.data.model.QueueResponse

/**
 * Queue Item for all section display
 */
class QueueItemSection(var waitingQueue: List<QueueResponse> = ArrayList(),
                       var standbyQueues: List<QueueResponse> = ArrayList())
