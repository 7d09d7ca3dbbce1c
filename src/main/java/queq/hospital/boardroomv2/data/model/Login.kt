/*
 * Holds a login response decoded with Gson, binding each Kotlin property to its snake_case JSON
 * key through @SerializedName.
 */
package queq.hospital.boardroomv2.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property except station_list has a default, so building one in Kotlin needs only the
 * station list.
 */
data class Login(
    @SerializedName("return_code")
    var return_code: String = "",
    @SerializedName("return_message")
    var return_message: String = "",
    @SerializedName("user_name")
    var user_name: String = "",
    @SerializedName("hospital_name")
    var hospital_name: String = "",
    @SerializedName("user_token")
    var user_token: String = "",
    @SerializedName("lang")
    var lang: String = "",
    @SerializedName("hospital_logo")
    var hospital_logo: String = "",
    @SerializedName("print_logo")
    var print_logo: String = "",
    @SerializedName("receipt_amount")
    var receipt_amount: Int = 0,
    @SerializedName("queue_number_type")
    var queue_number_type: Int = 0,
    @SerializedName("parameter")
    var parameter: String = "",
    @SerializedName("station_list")
    var station_list: List<StationList>
)
