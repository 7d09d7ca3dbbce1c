/*
 * Runs the login request off the main thread and turns the answer into either a stored session or
 * a message. A reply with a non-blank user token is saved into GlobalVar, with its parameter JSON
 * parsed into the board config, before observableLogin fires. Any other reply or error goes to
 * observableMessage. Requests are held in a CompositeDisposable that is cleared with the view
 * model.
 */
package queq.hospital.boardroomv2.presentation.ui.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import queq.hospital.boardroomv2.BuildConfig
import queq.hospital.boardroomv2.data.model.ConfigBoard
import queq.hospital.boardroomv2.data.model.Login
import queq.hospital.boardroomv2.data.model.LoginRequest
import queq.hospital.boardroomv2.data.repository.AuthRepository
import queq.hospital.boardroomv2.utils.GlobalVar
import timber.log.Timber

class AuthViewModel @Inject constructor(application: Application, private val repository: AuthRepository) :
    AndroidViewModel(application) {

    private val _observableLogin = MutableLiveData<Login>()
    private val _observableMessage = MutableLiveData<String>()
    private val compositeDisposable = CompositeDisposable()

    /** A login that holds a user token; GlobalVar has its data and board config by then. */
    val observableLogin: LiveData<Login> get() = _observableLogin

    /** The server's return_message of a refused login, or the error of a failed call. */
    val observableMessage: LiveData<String> get() = _observableMessage

    fun login(stationCode: String, loginName: String, password: String) {
        // app_version carries the build's version name with each request.
        val request = LoginRequest(stationCode, loginName, password, app_version = BuildConfig.VERSION_NAME)
        // Results come back on the main thread, so setting the LiveData value directly is allowed.
        compositeDisposable.add(repository.login(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ login ->
                if (login.user_token.isNotBlank()) {
                    GlobalVar.dataLogin = login
                    // A blank parameter, such as "" or "  ", gives a default ConfigBoard without
                    // parsing.
                    GlobalVar.configBoard = if (login.parameter.isBlank()) ConfigBoard()
                    else Gson().fromJson(login.parameter, ConfigBoard::class.java)
                    // Set last, so observers find GlobalVar already filled.
                    _observableLogin.value = login
                } else {
                    // A reply with a blank token counts as refused, and its return_message is
                    // shown as it is.
                    _observableMessage.value = login.return_message
                }
            }, { e ->
                Timber.e(e)
                // A throwable without a message falls back to its toString, so some text always
                // shows.
                _observableMessage.value = e.message ?: e.toString()
            }))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending requests, so a late reply does not reach this cleared model.
        compositeDisposable.clear()
    }
}
