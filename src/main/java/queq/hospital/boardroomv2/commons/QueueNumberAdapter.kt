/*
 * Shows a list of queue items as centered text cells in a RecyclerView. submitList swaps in the
 * whole list and redraws every row. onBindViewHolder styles each cell from the constructor
 * settings. When showSpaceEmpty is on, it also decides whether a cell's trailing spacer stays
 * visible by looking at the next item. widthItemSize must be set before binding when
 * isAutoTextSize is true, because it becomes each cell's width.
 */
package queq.hospital.boardroomv2.commons

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_queue_number_adapter.view.*
import queq.hospital.boardroomv2.R
import queq.hospital.boardroomv2.data.model.IQueueItem

class QueueNumberAdapter(
    /*
                * Text color
                */
    @ColorRes val textColor: Int = android.R.color.white,
    /*
    * Font size
    */
    @DimenRes var textSize: Int = R.dimen._20sdp,
    /*
     * True = uses the same size
     */
    var isAutoTextSize: Boolean = false,
    /*
    * Show/Hide space for queue number when queue number is empty
    */
    val showSpaceEmpty: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<IQueueItem> = emptyList()
    /**
     * Cell width in pixels, used only when isAutoTextSize is true; left at 0, it gives zero-width
     * cells.
     */
    var widthItemSize: Int = 0

    override fun getItemCount(): Int = items.size

    private fun getItem(position: Int) = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_queue_number_adapter, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("ResourceAsColor", "RestrictedApi", "WrongConstant")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder as ViewHolder) {

            if (showSpaceEmpty) {
                val lp = view.rootView.layoutParams
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
                lp.width = RecyclerView.LayoutParams.WRAP_CONTENT
                view.rootView.layoutParams = lp
            }


            // getDimension already returns pixels, so the PX unit keeps the size from being scaled
            // a second time.
            this.view.tvQueueNumber.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, this.view.context.resources.getDimension(textSize)
            )
            this.view.tvQueueNumber.gravity = Gravity.CENTER
            // Sizing set here overrides the wrap-content sizing above when both flags are on.
            if (isAutoTextSize) {
                val lp = view.rootView.layoutParams
                lp.height = RecyclerView.LayoutParams.MATCH_PARENT
                lp.width = widthItemSize
                view.rootView.layoutParams = lp
            }
            this.view.tvQueueNumber.setTextColor(ContextCompat.getColor(this.itemView.context, textColor))
            this.view.tvQueueNumber.text = item.queueNumber.trim()


            if (showSpaceEmpty) {
                this.view.spaceEmpty.visibility = View.VISIBLE
                // The spacer for position 2 of 5 depends on item 3: if item 3's number is blank,
                // the spacer is hidden.
                if (position + 1 <= itemCount - 1) {
                    val nextQueueNumber = getItem(position + 1).queueNumber
                    if (nextQueueNumber.isEmpty() || nextQueueNumber.isBlank()) {
                        this.view.spaceEmpty.visibility = View.GONE
                    }
                } else if (!(position < itemCount - 1 && item.queueNumber.isNotEmpty())) {
                    this.view.spaceEmpty.visibility = View.GONE
                }
            } else {
                this.view.spaceEmpty.visibility = View.GONE
            }

        }
    }

    fun submitList(items: List<IQueueItem>) {
        this.items = items
        // A full rebind is needed because each row's spacer depends on the row after it.
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
