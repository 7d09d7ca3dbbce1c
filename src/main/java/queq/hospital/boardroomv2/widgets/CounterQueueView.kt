/*
 * Shows a titled horizontal strip of at most twenty queue numbers for one counter, with four items
 * filling the visible width. The init block links the list to a shared layout manager and to the
 * adapter, which is built on first use. A one-shot layout listener then sets each item's width
 * from the measured list width. The start and stop methods run and cancel a main-thread timer that
 * smooth-scrolls the list using that layout manager's item count.
 */
package queq.hospital.boardroomv2.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit.MILLISECONDS

import kotlin.math.min

import kotlinx.android.synthetic.main.custom_counter_queue_view.view.*

import queq.hospital.boardroomv2.R
import queq.hospital.boardroomv2.commons.QueueNumberAdapter
import queq.hospital.boardroomv2.data.model.IQueueItem
import queq.hospital.boardroomv2.utils.getNextPositionScroll

import timber.log.Timber

class CounterQueueView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mAdapter by lazy {
        QueueNumberAdapter(
            textSize = R.dimen._28sdp,
            isAutoTextSize = true
        )
    }
    /**
     * Kept as a field so that each timer tick reads the current item count.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private var disposableAutoSlidPage: Disposable? = null


    init {
        inflateView()
    }

    private fun inflateView() {
        inflate(context, R.layout.custom_counter_queue_view, this)
        mCashierQueueList.layoutManager = layoutManager
        mCashierQueueList.adapter = mAdapter

        GravitySnapHelper(Gravity.START).attachToRecyclerView(mCashierQueueList)

        // viewTreeObserver call when recyclerView finished width and height
        mCashierQueueList.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onGlobalLayout() {
                Timber.d("viewTreeObserver: [w:${mCashierQueueList.measuredWidth / MAX_ITEM_IN_VIEW} h:${mCashierQueueList.measuredHeight}]")
                // Each item gets a quarter of the list width, so 1200 px measured gives 300 px per
                // item and exactly four fit.
                mAdapter.widthItemSize = mCashierQueueList.measuredWidth / MAX_ITEM_IN_VIEW
                mAdapter.notifyDataSetChanged()
                // The listener is removed after the first pass, so later size changes do not
                // recompute the item width.
                mCashierQueueList.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
    }

    fun setTitle(title: String) {
        mCashierQueueTitle.text = title
    }

    fun submitList(items: List<IQueueItem>) {
        // Passes on at most the first 20 items: 35 items give 20, 3 give 3, and an empty list
        // stays empty.
        val limitSizeList = items.subList(0, min(items.size, LIMIT_ITEM_CASHIER_LIST))
        mAdapter.submitList(limitSizeList)
    }

    fun startSlidPage(delay: Long) {
        // While a timer is active, repeated calls do nothing; once stopSlidPager disposes it, a
        // new timer can start.
        if (disposableAutoSlidPage != null && disposableAutoSlidPage!!.isDisposed.not()) {
            return
        }

        // The delay is in seconds, so 5 becomes a tick every 5000 ms, numbered 0, 1, 2 and so on,
        // delivered on the main thread.
        disposableAutoSlidPage = Flowable.interval(
            delay * 1000,
            MILLISECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val itemCount = layoutManager.itemCount
                // Tick 0 is skipped, so the first scroll comes at the second tick; a result of -1
                // means no scroll.
                if (it > 0) it.getNextPositionScroll(itemCount, MAX_ITEM_IN_VIEW)
                    .takeIf { nextScrollTo -> nextScrollTo != -1 }
                    ?.let { nextScrollTo ->
                        mCashierQueueList.smoothScrollToPosition(nextScrollTo)
                    }

            }, Timber::e)
    }

    fun stopSlidPager() {
        disposableAutoSlidPage?.dispose()
    }

    companion object {
        private const val LIMIT_ITEM_CASHIER_LIST = 20
        private const val MAX_ITEM_IN_VIEW = 4
    }
}
