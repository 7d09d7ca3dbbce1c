/*
 * Holds a called number with the room and station ids that choose its voicing.
 */
package queq.hospital.voice

data class Queue(var roomId : Int, var stationId : Int, var number : String)
