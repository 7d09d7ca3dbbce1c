/*
 * Holds the lists Gson fills from a socket payload. Every parameter has a default, so each list
 * stays empty rather than null when its key is missing from the JSON.
 */
package queq.hospital.boardroomv2.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Doctor entries use QueueResponse, the same type as the three queue lists.
 */
data class SocketDataResponse(
    @SerializedName("room_list")
    @Expose
    var rooms : List<RoomResponse> = ArrayList(),
    @SerializedName("queue_list")
    @Expose
    var queueList: List<QueueResponse> = ArrayList(),
    @SerializedName("waiting_queue_list")
    @Expose
    var waitingList: List<QueueResponse> = ArrayList(),
    @SerializedName("no_room_queue_list")
    @Expose
    var noRoomQueueList: List<QueueResponse> = ArrayList(),
    @SerializedName("doctor_list")
    @Expose
    var doctorList: List<QueueResponse> = ArrayList()

)
