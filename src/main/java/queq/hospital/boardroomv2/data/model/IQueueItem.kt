/*
 * Queue entries implement this, each exposing its uuid and queueNumber as strings.
 */
package queq.hospital.boardroomv2.data.model

interface IQueueItem {
    val uuid: String
    val queueNumber: String
}
