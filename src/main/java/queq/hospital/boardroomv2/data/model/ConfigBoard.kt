/*
 * Holds a queue board's display, sound, color and queue-filter settings, read by Gson from the
 * snake_case JSON keys given in each SerializedName.
 */
package queq.hospital.boardroomv2.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which Gson
 * can use; a key absent from the JSON then keeps the default shown here. pageSec is typed as
 * Number, so callers must convert it, for example with toInt(). The standby filter is one
 * comma-separated string, "B,C,D" by default, and is not split here.
 */
data class ConfigBoard(
    @SerializedName("board_style") var boardStyle: String = "exam",
    @SerializedName("show_only_room") var showOnlyRoom: String = "",
    @SerializedName("board_title") var boardTitle: String = "",
    @SerializedName("sound_only_room") var soundOnlyRoom: String = "",
    @SerializedName("box_data") var boxData: String = "",
    @SerializedName("call_limit") var callLimit: Int = 0,
    @SerializedName("page_sec") var pageSec: Number = 10,
    @SerializedName("sound") var sound: String = "women2019",
    @SerializedName("sound_room") var soundRoom: String = "zz_at_examination_room",
    @SerializedName("sound_department") var soundDepartment: String = "",
    @SerializedName("font_size") var fontSize: String = "M",
    @SerializedName("hide_close_room") var hideCloseRoom: Boolean = false,
    @SerializedName("color_text") var colorText: String = "#0c3b79",
    @SerializedName("color_text_call") var colorTextCall: String = "#FFFFFF",
    @SerializedName("color_text_call_bg") var colorTextCallBg: String = "#c2272f",
    @SerializedName("color_text_status") var colorTextStatus: String = "#FFFFFF",
    @SerializedName("color_text_status_bg") var colorTextStatusBg: String = "#0c3b79",
    @SerializedName("sub_queue_line") var subQueueLine: String = "next",
    @SerializedName("langCode") var langCode: String = "th",
    @SerializedName("room_type") var roomType: String = "lane",
    @SerializedName("call_type") var callType: Boolean = true,
    // Queue filter configuration
    @SerializedName("waiting_queue") var waitingQueueFilter: String = "A",
    @SerializedName("standby_queue") var standbyQueueFilter: String = "B,C,D"
)
