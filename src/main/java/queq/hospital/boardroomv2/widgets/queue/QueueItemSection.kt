package queq.hospital.boardroomv2.widgets.queue

import queq.hospital.boardroomv2.data.model.QueueResponse

/**
 * Queue Item for all section display
 */
class QueueItemSection(waitingQueue: List<QueueResponse> = ArrayList(),
                       var standbyQueues: List<QueueResponse> = ArrayList()) {

    /**
     * Assigned from the constructor argument in init, so it is never left uninitialised.
     */
    var waitingQueue: List<QueueResponse>

    init {
        this.waitingQueue = waitingQueue
    }
}
