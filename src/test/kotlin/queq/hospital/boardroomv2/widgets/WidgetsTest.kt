/*
 * Exercises the room adapter's insert-or-update, the auto-fit grid's span count and the horizontal
 * layout manager's scroll speed, using views measured or bound directly without an activity.
 */
package queq.hospital.boardroomv2.widgets

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import queq.hospital.boardroomv2.commons.QueueNumberAdapter
import queq.hospital.boardroomv2.data.model.QueueRoomModel
import queq.hospital.boardroomv2.presentation.helper.SmoothScrollerHorizontalManager
import queq.hospital.boardroomv2.presentation.queue
import queq.hospital.boardroomv2.presentation.ui.room.RoomAdapter
import queq.hospital.boardroomv2.widgets.grid.RecyclerGridAutoFit

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun room(position: Int, id: Int) = QueueRoomModel(position, id, "Room $id", "", false)

    @Test
    fun roomAdapterInsertsARoomByItsPositionOnce() {
        val adapter = RoomAdapter(100)
        // Inserting room 2 at position 1 twice adds it once. A position past the end still adds
        // room 6, giving four items. Position -1 updates room 3 in place, so only the third holder
        // shows A1.
        adapter.setRoom(mutableListOf(room(0, 1), room(2, 3)))
        adapter.setRoomOrUpdate(room(1, 2), 1)
        adapter.setRoomOrUpdate(room(1, 2), 1)
        adapter.setRoomOrUpdate(room(5, 6), 5)
        adapter.setRoomOrUpdate(room(-1, 3).copy(callQueue = "A1"), -1)
        val holders = (0 until adapter.itemCount).map {
            adapter.createViewHolder(RecyclerView(context), 0).also { h -> adapter.bindViewHolder(h, it) }
        }
        assertEquals(listOf("", "", "A1", ""), holders.map { it.item.lastCallQueue })
        assertEquals(4, adapter.itemCount)
    }

    @Test
    fun gridTakesItsSpanCountFromTheColumnWidth() {
        // The "100px" column width comes from the XML attribute: 350 / 100 gives 3 spans, and 60 /
        // 100 gives 0 but yields 1.
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.columnWidth, "100px").build()
        val grid = RecyclerGridAutoFit(context, attrs)
        grid.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        grid.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        assertEquals(1, (grid.layoutManager as GridLayoutManager).spanCount)
        // setColumnWidth in code gives the same 3 spans as the attribute.
        val inCode = RecyclerGridAutoFit(context).apply { setColumnWidth(100) }
        inCode.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        assertEquals(3, (inCode.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun horizontalSmoothScrollTakes200MsAnInch() {
        val list = RecyclerView(context)
        val manager = SmoothScrollerHorizontalManager(context)
        list.layoutManager = manager
        // Nine items, so position 8 is the last valid target.
        list.adapter = QueueNumberAdapter().apply { submitList((1..9).map { queue(null, it, 1) }) }
        list.smoothScrollToPosition(8)
        // Reads the private smooth scroller and its MILLISECONDS_PER_PX through reflection. 200 ms
        // per inch over densityDpi gives, at 160 dpi, 1.25 ms per pixel.
        val scroller = RecyclerView.LayoutManager::class.java.getDeclaredField("mSmoothScroller")
            .apply { isAccessible = true }.get(manager) as LinearSmoothScroller
        val msPerPx = LinearSmoothScroller::class.java.getDeclaredField("MILLISECONDS_PER_PX")
            .apply { isAccessible = true }.getFloat(scroller)
        assertEquals(200f / context.resources.displayMetrics.densityDpi, msPerPx, 0.0001f)
        assertEquals(8, scroller.targetPosition)
    }
}
