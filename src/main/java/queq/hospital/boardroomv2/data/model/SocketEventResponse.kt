/*
 * Pairs a socket_type string with a full SocketDataResponse under init_data or a single
 * QueueResponse under event_data; both payloads are nullable.
 */
package queq.hospital.boardroomv2.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SocketEventResponse(
    @SerializedName("socket_type")
    @Expose
    var socketType:String,
    @SerializedName("init_data")
    @Expose
    var initData: SocketDataResponse? = null,
    @SerializedName("event_data")
    @Expose
    var eventData: QueueResponse? = null

)
