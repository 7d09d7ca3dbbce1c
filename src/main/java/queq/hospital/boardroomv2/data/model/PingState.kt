/*
 * Pairs a mutable message with a Long timestamp, and compares by reference because it is not a
 * data class.
 */
package queq.hospital.boardroomv2.data.model

class PingState(
        var message: String,
        var timestamp: Long
)
