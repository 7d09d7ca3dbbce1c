/*
 * A horizontal, non-reversed LinearLayoutManager whose smoothScrollToPosition uses its own
 * LinearSmoothScroller with a scroll speed scaled by screen density.
 */
package queq.hospital.boardroomv2.presentation.helper

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollerHorizontalManager(private val context: Context?) : LinearLayoutManager(context,HORIZONTAL,false){

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val smoothScroller = object : LinearSmoothScroller(context){
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                return displayMetrics?.let {
                    // This value is milliseconds per pixel. On a 400 dpi screen, 200 / 400 gives
                    // 0.5 ms, so 1000 pixels take about 500 ms. The 0.7 fallback is used only when
                    // no display metrics are passed.
                    return@let 200f / displayMetrics.densityDpi
                } ?: 0.7f
            }
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
