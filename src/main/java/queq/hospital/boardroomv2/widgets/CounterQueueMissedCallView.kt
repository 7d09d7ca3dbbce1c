/*
 * Custom FrameLayout that inflates its own layout into itself and attaches a QueueNumberAdapter to
 * the grid inside. Callers set the title text and push new lists of queue items.
 */
package queq.hospital.boardroomv2.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import queq.hospital.boardroomv2.R
import queq.hospital.boardroomv2.commons.QueueNumberAdapter
import queq.hospital.boardroomv2.data.model.IQueueItem

/**
 * The counter board's missed calls: a titled grid of queue numbers.
 */
class CounterQueueMissedCallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One adapter per view, attached in init, so submitList works right after construction.
     */
    private val mAdapter = QueueNumberAdapter()

    init {
        inflate(context, R.layout.custom_counter_queue_missed_call_view, this)
        findViewById<RecyclerView>(R.id.mMissedCallList).adapter = mAdapter
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.mMissedCallTitle).text = title
    }

    /**
     * The items go straight to the adapter, which shows them in the grid.
     */
    fun submitList(items: List<IQueueItem>) {
        mAdapter.submitList(items)
    }
}
