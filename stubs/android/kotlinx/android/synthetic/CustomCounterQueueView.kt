/* Stand-in for the synthetic accessors of custom_counter_queue_view (see Synthetic.kt). */
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.custom_counter_queue_view.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import queq.hospital.boardroomv2.R

val View.mCashierQueueList: RecyclerView get() = findViewById(R.id.mCashierQueueList)
val View.mCashierQueueTitle: TextView get() = findViewById(R.id.mCashierQueueTitle)
