/*
 * Shows one room's board: the room name and called queue number go to an inner QueueRoomView,
 * while waiting and standby numbers fill six fixed text slots each. Construction inflates the
 * layout and then blanks every slot; setWaitingQueue and setStandbyQueue fill slots by list
 * position, and clearText empties them.
 */
package queq.hospital.boardroomv2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import queq.hospital.boardroomv2.R
import queq.hospital.boardroomv2.data.model.IQueueItem

class RoomView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(
  context,
  attrs,
  defStyleAttr
) {
  val mQueueNumberView by lazy { findViewById<QueueRoomView>(R.id.queueNumberView) }
  /**
   * Holds the last value passed to setCallQueue, and stays empty until the first call.
   */
  var lastCallQueue = ""

  /**
   * The lookups run on first access and are then cached, so the layout must already be inflated by
   * then.
   */
  private val waitingIdText: ArrayList<TextViewCustom> by lazy {
    arrayListOf(
      findViewById<TextViewCustom>(R.id.tvWaitingQueue_1),
      findViewById<TextViewCustom>(R.id.tvWaitingQueue_2),
      findViewById<TextViewCustom>(R.id.tvWaitingQueue_3),
      findViewById<TextViewCustom>(R.id.tvWaitingQueue_4),
      findViewById<TextViewCustom>(R.id.tvWaitingQueue_5),
      findViewById<TextViewCustom>(R.id.tvWaitingQueue_6)
    )
  }

  private val standbyIdText: ArrayList<TextViewCustom> by lazy {
    arrayListOf(
      findViewById<TextViewCustom>(R.id.tvStandbyQueue_1),
      findViewById<TextViewCustom>(R.id.tvStandbyQueue_2),
      findViewById<TextViewCustom>(R.id.tvStandbyQueue_3),
      findViewById<TextViewCustom>(R.id.tvStandbyQueue_4),
      findViewById<TextViewCustom>(R.id.tvStandbyQueue_5),
      findViewById<TextViewCustom>(R.id.tvStandbyQueue_6)
    )
  }

  init {
    inflateView()
    // This runs after inflateView because it is the first access to the lazy slot lists, which
    // would otherwise cache lookups made before any child views exist.
    clearText()
  }

  private fun inflateView() {
    layoutParams = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    inflate(context, R.layout.custom_room_view, this)
  }

  fun itemFixedWidth(fixedWidth: Int) {
    val lp = this.layoutParams
    lp.width = fixedWidth
    // Reassigning the params object makes the view request a new layout with the changed width.
    this.layoutParams = lp
  }

  fun setRoomName(name: String, isAnimation: Boolean = true) {
    mQueueNumberView.setRoomName(name, isAnimation)
  }

  fun setCallQueue(queue: String, isAnimation: Boolean = true) {
    lastCallQueue = queue
    this.mQueueNumberView.setQueueNumber(queue, isAnimation)
  }

  fun setWaitingQueue(queues: List<IQueueItem>) {
    queues.forEachIndexed { index, iQueueItem ->
      if (index < waitingIdText.size) {
        waitingIdText[index].text = iQueueItem.queueNumber.trim()
      }
    }
  }

  fun setStandbyQueue(queues: List<IQueueItem>) {
    queues.forEachIndexed { index, iQueueItem ->
      if (index < standbyIdText.size) {
        standbyIdText[index].text = iQueueItem.queueNumber.trim()
      }
    }
  }

  fun clearText() {
    waitingIdText.forEach {
      it.text = ""
    }
    standbyIdText.forEach {
      it.text = ""
    }

  }
}
