/*
 * Hosts the queue board picked from the board config and drives the status bar. The fragment is
 * added only on first creation, because after a recreation the fragment manager restores it. While
 * started, the activity listens on the default EventBus for ping states and turns each PING and
 * later reply into a round trip shown on the status bar.
 */
package queq.hospital.boardroomv2.presentation.ui.board

import android.os.Bundle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import queq.hospital.boardroomv2.R
import queq.hospital.boardroomv2.commons.BaseActivity
import queq.hospital.boardroomv2.data.model.PingState
import queq.hospital.boardroomv2.presentation.ui.counter.CounterFragment
import queq.hospital.boardroomv2.presentation.ui.room.RoomFragment
import queq.hospital.boardroomv2.utils.GlobalVar
import queq.hospital.boardroomv2.widgets.StatusBarView

/**
 * The board: the room board for board_style "exam", the counter board for any other, over the
 * status bar.
 */
class BoardContentActivity : BaseActivity() {

    private val statusBar by lazy { findViewById<StatusBarView>(R.id.statusBar) }
    /**
     * 0 means no PING has been seen yet, so a reply before any PING is ignored.
     */
    private var pingAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_board_content)
        if (savedInstanceState == null) {
            // The match ignores case, so "EXAM" and "Exam" also pick the room board.
            val fragment = if (GlobalVar.configBoard.boardStyle.equals("exam", true)) RoomFragment.newInstance()
            else CounterFragment.newInstance()
            supportFragmentManager.beginTransaction().replace(R.id.boardContent, fragment).commit()
        }
    }

    override fun onStart() {
        super.onStart()
        statusBar.onStart()
        // Registered only between start and stop, so ping states posted while the board is hidden
        // are missed.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        statusBar.onStop()
        super.onStop()
    }

    /** A "PING" sent marks the time; its "PONG" shows the round trip. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPingState(state: PingState) {
        // Any message other than "PING" counts as the reply. For example, a PING at 1000 and a
        // reply at 1180 show 180.
        if (state.message == "PING") pingAt = state.timestamp
        else if (pingAt > 0) statusBar.setPing(state.timestamp - pingAt)
    }
}
