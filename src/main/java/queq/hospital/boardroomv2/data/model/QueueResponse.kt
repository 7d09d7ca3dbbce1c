/*
 * Holds one queue entry parsed by Gson from the JSON keys named in @SerializedName, and is marked
 * @Parcel so Parceler can pass it between Android components. It serves as an IQueueItem whose
 * identity and display number come from queueId and qNo. A missing key leaves the constructor
 * default, so time stays "-1".
 */
package queq.hospital.boardroomv2.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class QueueResponse(
        @Expose
        @SerializedName("event_type")
        var eventType: String? = null,

        @Expose
        @SerializedName("q_id")
        var queueId: Int = 0,

        @Expose
        @SerializedName("r_id")
        var roomId: Int = 0,

        @Expose
        @SerializedName("s_id")
        var stationId: Int = 0,

        @Expose
        var room: String? = null,

        @Expose
        @SerializedName("q_type")
        var type: String = "",

        @Expose
        @SerializedName("q_no")
        var qNo: String = "",

        @Expose
        @SerializedName("time")
        var time: String = "-1",

        @Expose
        @SerializedName("status")
        var status: String = "",

        @Expose
        @SerializedName("status_id")
        var statusId: Int = 0,

        @Expose
        @SerializedName("q_qr")
        var qr: String = ""

) : IQueueItem {

        /**
         * Built from the numeric id each time it is read, so two responses with the same queueId
         * share a uuid; queueId 42 gives "42", and an unset id gives "0".
         */
        override val uuid: String get() = queueId.toString()

        override val queueNumber: String get() = qNo

}
