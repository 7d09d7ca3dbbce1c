/*
 * Shows rooms from BoardRoomViewModel in a horizontal list sized so three items fit across the
 * screen, with each snapping to the start edge. onViewCreated builds the adapter and layout
 * manager, then observes three LiveData streams. Room-state events replace, update, add or remove
 * adapter items, and voice-queue events ask the view model for a room by id. Socket events send
 * the user to AuthActivity and finish the host activity when a ProtocolException occurs. While the
 * fragment is started, an Rx interval pages the list forward.
 */
package queq.hospital.boardroomv2.presentation.ui.room

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.tinder.scarlet.WebSocket

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.net.ProtocolException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_room.*

import queq.hospital.boardroomv2.R
import queq.hospital.boardroomv2.commons.BaseFragment
import queq.hospital.boardroomv2.presentation.helper.QueueRoomState
import queq.hospital.boardroomv2.presentation.ui.auth.AuthActivity
import queq.hospital.boardroomv2.utils.GlobalVar
import queq.hospital.boardroomv2.utils.autoCleared
import queq.hospital.boardroomv2.utils.dpToPx
import queq.hospital.boardroomv2.utils.getNextPositionScroll

import timber.log.Timber

class RoomFragment : BaseFragment() {
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Timer subscription; null or disposed means no auto-scroll is running, which slidePager
     * checks before starting one.
     */
    private var disposableAutoSlidPage: Disposable? = null
    private var layoutManager: LinearLayoutManager? = null
    private lateinit var viewModel: BoardRoomViewModel
    /**
     * Seconds between page scrolls, read once when the fragment is constructed; a value of 10
     * gives a 10000 ms interval.
     */
    private val autoSlidPage = GlobalVar.configBoard.pageSec.toLong()
    private var adapter: RoomAdapter  by autoCleared()
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Item width so that three rooms fit across the screen
        val width = context!!.resources.displayMetrics.widthPixels/ (context!!.resources.displayMetrics.density) / 3
        // Screen width is turned into dp, divided by three, reduced by 3 dp and converted back
        // with dpToPx; 1080 px at density 2.0 gives 180 dp, so items get 177 dp.
        adapter = RoomAdapter(dpToPx(context!!, (width - 3).toInt()))
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        roomList.layoutManager = layoutManager
        roomList.adapter = adapter
        (roomList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val snapHelper = GravitySnapHelper(Gravity.START)
        snapHelper.attachToRecyclerView(roomList)
        // factory must be injected before this point, or the lateinit access throws.
        viewModel = ViewModelProviders.of(this, factory).get(BoardRoomViewModel::class.java)

        viewModel.observableSocketState.observe(this, Observer {
            when (it) {
                is QueueRoomState.QueueRooms -> {
                    // A full room list replaces the contents, so old items are cleared first and
                    // rooms missing from the new list do not remain.
                    adapter.clearItems()
                    adapter.setRoomOrUpdate(it.queueRooms.toMutableList())
                }
                is QueueRoomState.UpdateRoom -> {
                    it.apply { adapter.setRoomOrUpdate(queueRoom, position) }
                }
                is QueueRoomState.QueueRoom -> {
                    adapter.setRoomOrUpdate(arrayListOf(it.queueRoom))
                }
                is QueueRoomState.RemoveQueueRoom -> {
                    it.apply { adapter.removeRoom(room.roomId) }
                }
            }
        })

        viewModel.observableVoiceQueue.observe(this, Observer {
            it?.let {
                // Only the room id of the voice queue is used here; the view model does the
                // lookup.
                viewModel.getQueueRoomFromVoice(it.queue.roomId)
            }
        })

        viewModel.observableSocketFail.observe(this, Observer { event ->
            when (event) {
                is WebSocket.Event.OnConnectionOpened<*> -> {}
                is WebSocket.Event.OnConnectionClosed -> {}
                is WebSocket.Event.OnConnectionFailed -> {
                    Timber.e(event.throwable)
                    // Only a ProtocolException forces re-authentication; other connection failures
                    // are just logged.
                    if (event.throwable is ProtocolException) {
                        AuthActivity.reactivity(context)
                        activity?.finish()
                    }
                }
                else -> {}
            }
        })
    }

    // Scrolls the room list to the next page every autoSlidPage seconds
    private fun slidePager() {
        // Returns early while a timer is still active, so repeated onStart calls never stack two
        // intervals.
        if (!(disposableAutoSlidPage == null || disposableAutoSlidPage!!.isDisposed)) return
        disposableAutoSlidPage = Flowable.interval(autoSlidPage * 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ counter ->
                if (counter > 0) {
                    val total: Int = layoutManager?.itemCount ?: return@subscribe
                    // A position of -1 means no scroll happens on this tick.
                    val position: Int = counter.getNextPositionScroll(total, 3)
                    if (position != -1) {
                        roomList.smoothScrollToPosition(position)
                    }
                }
            },
                Timber::e)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_room, container, false)

    override fun onStart() {
        super.onStart()
        slidePager()
    }

    override fun onStop() {
        super.onStop()
        // Disposing here leaves isDisposed true, so the next onStart starts a fresh interval
        // through slidePager.
        disposableAutoSlidPage?.dispose()
    }

    companion object {
        @JvmStatic
        fun newInstance() = RoomFragment()
    }
}
