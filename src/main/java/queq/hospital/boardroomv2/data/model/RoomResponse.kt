/*
 * Room record parsed by Gson from the named keys. When a key is missing the defaults stay in
 * place: roomId -1, status 0, and an empty name and reason.
 */
package queq.hospital.boardroomv2.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RoomResponse(

        @Expose
        @SerializedName("r_id")
        var roomId: Int = -1,

        @Expose
        @SerializedName("r_name")
        var name: String = "",

        @Expose
        @SerializedName("status")
        var status: Int = 0,

        @Expose
        @SerializedName("reason_text")
        var reasonText: String = ""
)
