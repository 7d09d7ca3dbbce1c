/*
 * Shows a counter board with two calling rooms, a waiting list, a confirmation list and a
 * missed-call list, all fed by a BoardCounterViewModel. onViewCreated gets the view model from the
 * injected factory, sets the panel titles and fills the three lists with a placeholder. It then
 * subscribes to three streams: socket states that redraw a room or the lists, voice-queue events
 * that ask the view model for a room's calling center, and socket events that can send the user
 * back to the auth screen. onStart and onStop start and stop paging of the waiting and
 * confirmation lists, so paging runs only while the fragment is started.
 */
package queq.hospital.boardroomv2.presentation.ui.counter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.tinder.scarlet.WebSocket

import java.net.ProtocolException

import javax.inject.Inject

import queq.hospital.boardroomv2.R
import queq.hospital.boardroomv2.commons.BaseFragment
import queq.hospital.boardroomv2.presentation.helper.QueueCounterState
import queq.hospital.boardroomv2.presentation.ui.auth.AuthActivity
import queq.hospital.boardroomv2.utils.GlobalVar
import queq.hospital.boardroomv2.utils.QueueUtils
import queq.hospital.boardroomv2.widgets.CounterQueueMissedCallView
import queq.hospital.boardroomv2.widgets.CounterQueueView
import queq.hospital.boardroomv2.widgets.QueueRoomCenterView

import timber.log.Timber

class CounterFragment : BaseFragment() {

    /**
     * Supplied by dependency injection and read in onViewCreated, so it has to be injected before
     * the view is created, or the lateinit access throws.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Assigned in onViewCreated; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BoardCounterViewModel

    /**
     * Matched against QueueCounterState.RoomCenter.index to pick the first or second room view;
     * states with any other index change nothing.
     */
    companion object {
        private const val COUNTER_ROOM_1 = 0
        private const val COUNTER_ROOM_2 = 1
        @JvmStatic
        fun newInstance() =
            CounterFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_counter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored in this fragment's ViewModelStore, so a recreated view of the same fragment gets
        // the same view model instance.
        viewModel = ViewModelProviders.of(this, factory)[BoardCounterViewModel::class.java]

        //waiting
        requireView().findViewById<CounterQueueView>(R.id.mQueueWaiting).setTitle(
            "Waiting Queue".toUpperCase()
        )
        //missed call
        requireView().findViewById<CounterQueueMissedCallView>(R.id.mQueueCounterMissCall).setTitle(
            "MISSED CALL")

        //list
        when(GlobalVar.configBoard.boardStyle.toLowerCase()){
            "pharmacy" -> requireView().findViewById<CounterQueueView>(R.id.mQueueList).setTitle(
                "Medicine Confirmation".toUpperCase())
            else -> requireView().findViewById<CounterQueueView>(R.id.mQueueList).setTitle(
                "Insurance Confirmation".toUpperCase())
        }

        // Placeholder built from no queues and a count of 3; it is shown until data arrives and is
        // reused whenever the waiting or confirmation list comes back empty.
        val queueEmpty = QueueUtils.createQueueList(listOf(),3)
        requireView().findViewById<CounterQueueView>(R.id.mQueueWaiting).submitList(queueEmpty)
        requireView().findViewById<CounterQueueView>(R.id.mQueueList).submitList(queueEmpty)
        requireView().findViewById<CounterQueueMissedCallView>(R.id.mQueueCounterMissCall).submitList(queueEmpty)

        // Each non-null state is either a room update or a list update; null emissions are
        // skipped.
        viewModel.getObservableSocket().observe(this, Observer { st ->
            st?.let {
                when(it){
                    is QueueCounterState.RoomCenter ->{
                        // For example, index 0 updates mQueueCounter1 and index 1 updates
                        // mQueueCounter2.
                        if(it.index == COUNTER_ROOM_1) {
                            // The room name is always set with false as its second argument, while
                            // the queue number uses the animation flag carried in the state.
                            requireView().findViewById<QueueRoomCenterView>(R.id.mQueueCounter1)
                                .setRoomName(it.roomName,false)
                            requireView().findViewById<QueueRoomCenterView>(R.id.mQueueCounter1)
                                .setQueueNumber(it.callingQueue,it.anim)
                        }else if(it.index == COUNTER_ROOM_2) {
                            requireView().findViewById<QueueRoomCenterView>(R.id.mQueueCounter2)
                                .setRoomName(it.roomName,false)
                            requireView().findViewById<QueueRoomCenterView>(R.id.mQueueCounter2)
                                .setQueueNumber(it.callingQueue,it.anim)
                        }
                    }
                    is QueueCounterState.QueueCounter -> {
                        // An empty waiting or confirmation list falls back to the placeholder; the
                        // missed-call list is submitted as received, even when empty.
                        requireView().findViewById<CounterQueueView>(R.id.mQueueWaiting)
                            .submitList(if(it.waitingQueue.isEmpty()) queueEmpty else it.waitingQueue)
                        requireView().findViewById<CounterQueueView>(R.id.mQueueList)
                            .submitList(if(it.queueList.isEmpty()) queueEmpty else it.queueList)
                        requireView().findViewById<CounterQueueMissedCallView>(R.id.mQueueCounterMissCall).submitList(it.missedCalls)
                    }
                }
            }
        })

        // When a queue is voiced, the view model is asked for the calling center of that queue's
        // room; null tags are ignored.
        viewModel.observableVoiceQueue.observe(this, Observer { tag ->
            tag?.let { viewModel.getQueueCallingCenter(tag.queue.roomId) }
        })

        // Only connection failures lead to any action; closed, opened and all other events are
        // ignored.
        viewModel.observableSocketFail.observe(this, Observer { v ->
            v?.let {
                when(it){
                    is WebSocket.Event.OnConnectionFailed -> {
                        // Every failure is logged, whatever its cause.
                        Timber.e(it.throwable)
                        // A ProtocolException sends the user to the auth screen and finishes the
                        // host activity, so the board leaves this screen; other failures keep it
                        // open.
                        if(it.throwable is ProtocolException)//unauthorized
                        {
                            AuthActivity.reactivity(context)
                            activity?.finish()
                        }
                    }
                    is WebSocket.Event.OnConnectionClosed -> {

                    }
                    is WebSocket.Event.OnConnectionOpened<*> -> {

                    }
                    else -> {}
                }
            }
        })


    }

    override fun onStart() {
        super.onStart()

        // The configured page time from the board config, converted to Long and passed to both
        // lists as their paging interval.
        val second = GlobalVar.configBoard.pageSec.toLong()
        // The missed-call view is not paged; only the waiting and confirmation lists are.
        requireView().findViewById<CounterQueueView>(R.id.mQueueWaiting).startSlidPage(second)
        requireView().findViewById<CounterQueueView>(R.id.mQueueList).startSlidPage(second)
    }

    override fun onStop() {
        super.onStop()
        // Stops the paging started in onStart, so each start is matched by a stop when the
        // fragment is no longer visible.
        requireView().findViewById<CounterQueueView>(R.id.mQueueWaiting).stopSlidPager()
        requireView().findViewById<CounterQueueView>(R.id.mQueueList).stopSlidPager()
    }

}
