/*
 * Login payload of station, user and app details, where only password lacks a default.
 */
package queq.hospital.boardroomv2.data.model

data class LoginRequest(
    val station_code: String = "",
    val login_name: String = "",
    val password: String,
    val staff_type: Int = 0,
    val app_version: String = "")
