/*
 * Stand-in for the Kotlin Android Extensions' synthetic view accessors (the plugin is gone from
 * Kotlin and only ran inside Gradle): the properties the app reads, each finding its view by id.
 */
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.item_queue_number_adapter.view

import android.view.View
import android.widget.TextView
import queq.hospital.boardroomv2.R

val View.tvQueueNumber: TextView get() = findViewById(R.id.tvQueueNumber)
val View.spaceEmpty: View get() = findViewById(R.id.spaceEmpty)
