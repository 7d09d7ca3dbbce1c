/*
 * Displays a room name and a queue number from its own layout, trimming each value and optionally
 * playing a fade-in when it changes.
 */
package queq.hospital.boardroomv2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import queq.hospital.boardroomv2.R

class QueueRoomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both text views are looked up lazily, after init has run the inflation, so they resolve to
     * the layout's children.
     */
    private val mRoomName by lazy { findViewById<TextViewCustom>(R.id.tvRoom) }
    private val mQueueNumber by lazy { findViewById<TextViewCustom>(R.id.tvQueueNumber) }


    init {
        inflateView()
    }

    private fun inflateView() {
        inflate(context, R.layout.custom_queue_room_view, this)
    }

    // set data
    fun setRoomName(roomName: String, isAnimation: Boolean = true) {
        mRoomName.text = roomName.trim()
        if (isAnimation) {
            animationText(mRoomName)
        }
    }

    fun setQueueNumber(queueNumber: String, isAnimation: Boolean = true) {
        queueNumber.trim().let {
            mQueueNumber.text = it
            // Trimming happens first, so a number of only spaces is shown empty and not animated.
            if (isAnimation && it.isNotBlank() && it.isNotEmpty()) {
                animationText(mQueueNumber)
            }
        }
    }

    /**
     * Plays a 1000 ms fade-in on the given view with a repeat count of 2.
     */
    fun animationText(view: View) {
        YoYo.with(Techniques.FadeIn).duration(1000).repeat(2).playOn(view)
    }
}
