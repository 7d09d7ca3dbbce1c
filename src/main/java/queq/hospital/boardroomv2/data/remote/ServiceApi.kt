/*
 * Retrofit interface for the login call: it posts a LoginRequest as the body to the path login and
 * answers once with a Login.
 */
package queq.hospital.boardroomv2.data.remote

import io.reactivex.Single
import queq.hospital.boardroomv2.data.model.Login
import queq.hospital.boardroomv2.data.model.LoginRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ServiceApi {

    @POST("login")
    fun login(@Body request: LoginRequest): Single<Login>
}
