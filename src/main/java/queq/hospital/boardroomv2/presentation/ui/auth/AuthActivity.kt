/*
 * Login screen. On a button press it reads the three fields and hands them to AuthViewModel. It
 * then shows any refusal message, or it starts BoardContentActivity and finishes once a login is
 * accepted. The view model comes from the injected factory, so injection must be done before
 * ViewModelProviders is called. The companion opens this screen again from a plain Context.
 */
package queq.hospital.boardroomv2.presentation.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import queq.hospital.boardroomv2.R
import queq.hospital.boardroomv2.commons.BaseActivity
import queq.hospital.boardroomv2.presentation.ui.board.BoardContentActivity

/**
 * The station's login; a login that is taken opens the board.
 */
class AuthActivity : BaseActivity() {

    /**
     * Set by BoardRoomApplication's lifecycle hook during super.onCreate; using it before then
     * throws.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private lateinit var viewModel: AuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        // A configuration change returns the same AuthViewModel, so a login in flight still
        // reports to the recreated screen.
        viewModel = ViewModelProviders.of(this, factory)[AuthViewModel::class.java]

        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            // Clears the last message while the new request runs.
            findViewById<TextView>(R.id.tvMessage).text = ""
            // Station code and login name are trimmed, but the password is sent as typed, so
            // spaces in it count.
            viewModel.login(
                findViewById<EditText>(R.id.etStationCode).text.toString().trim(),
                findViewById<EditText>(R.id.etLoginName).text.toString().trim(),
                findViewById<EditText>(R.id.etPassword).text.toString()
            )
        }
        viewModel.observableMessage.observe(this, Observer { findViewById<TextView>(R.id.tvMessage).text = it })
        // Finishing removes the login from the back stack, so Back on the board does not come
        // here.
        viewModel.observableLogin.observe(this, Observer {
            startActivity(Intent(this, BoardContentActivity::class.java))
            finish()
        })
    }

    companion object {
        /** Brings the login back in a new task, closing the board (the socket said unauthorized). */
        fun reactivity(context: Context?) {
            // A null context does nothing. NEW_TASK lets a non-activity context start this, and
            // CLEAR_TASK drops the old screens.
            context?.startActivity(Intent(context, AuthActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
