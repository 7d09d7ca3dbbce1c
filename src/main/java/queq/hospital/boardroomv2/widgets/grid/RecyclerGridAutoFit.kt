/*
 * Hosts a RecyclerView that sets its grid column count from its measured width. The
 * android:columnWidth value is read from the XML attributes when the view is built, and a grid
 * manager starting at one span is installed. Each measure pass then divides the width by that
 * column width. A column width of zero or less leaves the span count unchanged.
 */
package queq.hospital.boardroomv2.widgets.grid

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import queq.hospital.boardroomv2.R

class RecyclerGridAutoFit : RecyclerView {
    private var manager: GridLayoutManager? = null
    private var columnWidth: Int = 0
    var thumbnailSize: Int = 0
        internal set
    internal var spacing: Int = 0

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,
        attrs,
        defStyle) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs,
                intArrayOf(android.R.attr.columnWidth))
            // When the attribute is absent this gives -1; built without attributes it stays 0, and
            // both turn off auto-fitting in onMeasure.
            columnWidth = typedArray.getDimensionPixelSize(0, -1)
            typedArray.recycle()
        }

        manager = WrapContentGridLayoutManager(getContext(), 1)
        layoutManager = manager
        spacing = resources.getDimensionPixelSize(R.dimen._4sdp)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (columnWidth > 0) {
            // Integer division rounds down, and the result is clamped to at least one span.
            // Example: 1080 px wide with 250 px columns gives 4 spans, and 200 px wide gives 0,
            // which is raised to 1.
            val spanCount = Math.max(1, measuredWidth / columnWidth)
            manager!!.spanCount = spanCount
        }
    }

    /**
     * The new width is used only when the view is next measured.
     */
    fun setColumnWidth(columnWidth: Int) {
        this.columnWidth = columnWidth
    }
}
