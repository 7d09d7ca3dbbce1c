/*
 * Maps a JSON station entry to its id and name plus its room's id and name, defaulting to zero and
 * empty strings.
 */
package queq.hospital.boardroomv2.data.model

import com.google.gson.annotations.SerializedName

data class StationList (

    @SerializedName("station_id")
    var station_id: Int = 0,

    @SerializedName("station_name")
    var station_name: String = "",

    @SerializedName("room_id")
    var room_id: Int = 0,

    @SerializedName("room_name")
    var room_name: String = ""
)
