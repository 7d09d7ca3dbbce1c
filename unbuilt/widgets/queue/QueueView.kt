/*
 * Shows queue entries in a three-column grid, grouped into sections that callers add under string
 * tags. On construction it inflates its layout and attaches a grid manager whose span lookup asks
 * the shared sectioned adapter whether a position is a header. Adding or clearing sections goes
 * through that adapter and refreshes the list.
 */
package queq.hospital.boardroomv2.widgets.queue

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import queq.hospital.boardroomv2.R

class QueueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved lazily, so the lookup happens on first use, after inflateView has put the layout
     * into this frame.
     */
    private val mQueueList by lazy { findViewById<RecyclerView>(R.id.queueListView) }
    private val sectionAdapter by lazy { SectionedRecyclerViewAdapter() }
    /**
     * With 3 columns, a section of five items takes a header row, then a full row of three, then a
     * row of two.
     */
    private val spanCount = 3

    init {
        inflateView()
        attrs?.let { setupStyleable(it) }
    }

    private fun inflateView() {
        View.inflate(context, R.layout.custom_queue_view, this)
        val layoutManager = GridLayoutManager(context, spanCount)
        // Section headers fill the whole row; every other cell takes one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (sectionAdapter.getSectionItemViewType(position) !=
                    SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER
                ) 1 else spanCount
            }
        }

        mQueueList.layoutManager = layoutManager
        mQueueList.adapter = sectionAdapter
    }

    fun addQueueSection(tag: String, section: QueueItemSection) {
        sectionAdapter.addSection(tag, section)
        // Each change redraws the whole list rather than only the affected rows.
        sectionAdapter.notifyDataSetChanged()
    }

    fun removeQueueAllSection() {
        sectionAdapter.removeAllSections()
        sectionAdapter.notifyDataSetChanged()
    }


    fun updateSection(tag: String, section: QueueItemSection) {
        addQueueSection(tag, section)
    }

    private fun setupStyleable(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.QueueView)
        typedArray.getString(0)
        typedArray.recycle()
    }
}
