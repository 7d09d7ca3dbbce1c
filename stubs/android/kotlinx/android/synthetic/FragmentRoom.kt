/* Stand-in for the synthetic accessors of fragment_room (see Synthetic.kt). */
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.fragment_room

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import queq.hospital.boardroomv2.R

/**
 * Looks the view up on every read, while synthetic accessors cache it per fragment.
 */
val Fragment.roomList: RecyclerView get() = requireView().findViewById(R.id.roomList)
