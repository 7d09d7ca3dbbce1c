/*
 * Links a room to a queue. Callers must pass roomId and queueId, while name and queueNumber
 * default to empty strings.
 */
package queq.hospital.boardroomv2.data.model

data class QueueCounterModel(
    var roomId: Int,
    var name: String = "",
    var queueNumber: String = "",
    var queueId: Int
)
