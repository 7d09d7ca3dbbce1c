/*
 * Passes login requests straight to ServiceApi. The returned Single does nothing until it is
 * subscribed, which AuthViewModel does on the io scheduler.
 */
package queq.hospital.boardroomv2.data.repository

import io.reactivex.Single
import javax.inject.Inject
import queq.hospital.boardroomv2.data.model.Login
import queq.hospital.boardroomv2.data.model.LoginRequest
import queq.hospital.boardroomv2.data.remote.ServiceApi

class AuthRepository @Inject constructor(private val serviceApi: ServiceApi) {

    fun login(request: LoginRequest): Single<Login> = serviceApi.login(request)
}
