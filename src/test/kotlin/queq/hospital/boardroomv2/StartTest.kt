/*
 * End-to-end Robolectric tests that launch the app through its manifest launcher intent against a
 * local QueueServer, started before each test and shut down after. The helpers chain the real
 * screens: launch builds AuthActivity, login fills and submits its form, and board follows the
 * started intent into BoardContentActivity. The tests then check login outcomes, both board
 * styles, the status bar ping and the return to login on an unauthorized socket.
 */
package queq.hospital.boardroomv2

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import queq.hospital.boardroomv2.data.model.ConfigBoard
import queq.hospital.boardroomv2.data.model.Login
import queq.hospital.boardroomv2.presentation.di.BoardViewModel
import queq.hospital.boardroomv2.presentation.ui.auth.AuthActivity
import queq.hospital.boardroomv2.presentation.ui.board.BoardContentActivity
import queq.hospital.boardroomv2.utils.GlobalVar
import queq.hospital.boardroomv2.widgets.RoomView
import queq.hospital.queueserver.QueueServer

/** The app as it starts and runs against the queue server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A new server per test, so no test sees another's relayed events.
     */
    private lateinit var server: QueueServer

    @Before
    fun setUp() {
        server = startQueueServer()
    }

    @After
    fun tearDown() {
        // Shutting down a server that a test already stopped is expected here, since
        // unreachableServerShowsTheCallsError stops it first.
        server.shutdown()
    }

    /** The manifest's launcher activity, as Android starts it. */
    private fun launch(): AuthActivity {
        val launcher = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        // The manifest must launch AuthActivity and nothing else.
        assertEquals(AuthActivity::class.java.name, launcher.component!!.className)
        // setup runs create, start and resume, so injection and the LiveData observers are in
        // place before any click.
        return Robolectric.buildActivity(AuthActivity::class.java, launcher).setup().get()
    }

    private fun login(station: String, name: String, password: String): AuthActivity {
        val auth = launch()
        auth.findViewById<EditText>(R.id.etStationCode).setText(station)
        auth.findViewById<EditText>(R.id.etLoginName).setText(name)
        auth.findViewById<EditText>(R.id.etPassword).setText(password)
        // The click only starts the request, so callers must wait for its outcome.
        auth.findViewById<Button>(R.id.btnLogin).performClick()
        return auth
    }

    /** Logs in and opens the board the login starts. */
    private fun board(station: String, name: String, password: String): BoardContentActivity {
        val auth = login(station, name, password)
        var next: Intent? = null
        // Robolectric records a started activity but does not run it, so the test catches the
        // intent and builds the board from it.
        waitUntil { shadowOf(auth).nextStartedActivity?.also { next = it } != null }
        assertEquals(BoardContentActivity::class.java.name, next!!.component!!.className)
        // AuthActivity must finish once it starts the board.
        assertTrue(auth.isFinishing)
        return Robolectric.buildActivity(BoardContentActivity::class.java, next).setup().get()
    }

    @Test
    fun launcherIsAuthActivityWithItsInjectedFactory() {
        assertTrue(RuntimeEnvironment.getApplication() is BoardRoomApplication)
        // The injected factory is BoardViewModel, which shows the graph reached the activity.
        assertTrue(launch().factory is BoardViewModel)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val auth = login("EXAM01", "nurse", "wrong")
        val message = auth.findViewById<TextView>(R.id.tvMessage)
        // The reply arrives asynchronously, so the test waits for any text first.
        waitUntil { message.text.isNotEmpty() }
        // The shown text is the server's return_message for a refused login.
        assertEquals("Station code, login name or password is wrong", message.text.toString())
        assertEquals(null, shadowOf(auth).nextStartedActivity)
    }

    @Test
    fun unreachableServerShowsTheCallsError() {
        // Stopping the server before the login makes the call fail.
        server.shutdown()
        val auth = login("EXAM01", "nurse", "exam1234")
        val message = auth.findViewById<TextView>(R.id.tvMessage)
        waitUntil { message.text.isNotEmpty() }
        // The shown text is the connection error's message, and the assertion prints it on
        // failure.
        assertTrue(message.text.toString(), message.text.contains("Failed to connect"))
        assertEquals(null, shadowOf(auth).nextStartedActivity)
    }

    @Test
    fun roomBoardShowsInitDataAndCallsAQueueByVoice() {
        val board = board("EXAM01", "nurse", "exam1234")
        // The EXAM01 station's config has board_style "exam", which picks the room board.
        assertEquals("exam", GlobalVar.configBoard.boardStyle)
        assertTrue(GlobalVar.dataLogin.user_token.isNotBlank())
        // The room names and queue numbers come from the server's initial data.
        waitUntil { texts(board.window.decorView).containsAll(listOf("Room 1", "Room 2", "Room 3", "A002", "B001", "B002")) }

        // Pushes a call event over the socket; status_id 1 is calling.
        server.relay("""{"event_type":"CAL","q_id":102,"r_id":1,"s_id":1,"q_no":"A002","status_id":1}""")
        // The first child of the room list is taken as Room 1.
        val room1 = board.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.roomList).getChildAt(0) as RoomView
        waitUntil { room1.lastCallQueue == "A002" }
    }

    @Test
    fun counterBoardShowsCountersWaitingConfirmationAndMissedCalls() {
        // The CASH01 station gets the counter board.
        val board = board("CASH01", "cashier", "cash1234")
        waitUntil { texts(board.findViewById(R.id.mQueueCounter2)).contains("Counter 2") }
        assertTrue(texts(board.findViewById(R.id.mQueueCounter1)).contains("Counter 1"))
        assertTrue(texts(board.findViewById(R.id.mQueueWaiting)).containsAll(listOf("C002", "C003")))
        assertTrue(texts(board.findViewById(R.id.mQueueList)).contains("C004"))
        // C001 must show among the missed calls.
        assertTrue(texts(board.findViewById(R.id.mQueueCounterMissCall)).contains("C001"))
    }

    @Test
    fun pingEveryTenSecondsShowsTheRoundTripOnTheStatusBar() {
        val board = board("CASH01", "cashier", "cash1234")
        val ping = board.findViewById<TextView>(R.id.tvPing)
        waitUntil { texts(board.findViewById(R.id.mQueueCounter1)).contains("Counter 1") }
        // The ping text stays empty until a reply follows a PING.
        assertEquals("", ping.text.toString())
        // The test allows 15 seconds for the first round trip to show.
        waitUntil(seconds = 15) { ping.text.startsWith("Ping: ") }
    }

    @Test
    fun unauthorizedSocketBringsTheLoginBack() {
        // The board config and a token the server never issued are set directly, without logging
        // in.
        GlobalVar.configBoard = ConfigBoard()
        GlobalVar.dataLogin = Login(user_token = "not-issued", station_list = emptyList())
        // The board is built on its own, with no login screen before it.
        val board = Robolectric.buildActivity(BoardContentActivity::class.java).setup().get()
        var next: Intent? = null
        // The next started activity is read from the application, not from the board.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        assertEquals(AuthActivity::class.java.name, next!!.component!!.className)
        // The board must be finishing once the login is back.
        assertTrue(board.isFinishing)
    }
}
