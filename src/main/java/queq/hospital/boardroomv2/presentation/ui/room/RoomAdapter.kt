/*
 * Holds the ordered list of queue rooms behind a RecyclerView and binds each room to a RoomView
 * sized to a fixed width. Rooms are identified by roomId. Bulk updates replace rooms with matching
 * ids in place and append new ones. The single-room update, on a non-empty list with a position
 * other than -1, inserts a new room before the first room whose position is larger, and ignores it
 * if its id is already present. Each change sends the matching item notification, except the
 * initial fill and clear, which refresh everything.
 */
package queq.hospital.boardroomv2.presentation.ui.room

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import queq.hospital.boardroomv2.data.model.QueueRoomModel
import queq.hospital.boardroomv2.widgets.RoomView

import timber.log.Timber

/**
 * Adapter that shows queue rooms as [RoomView] items.
 */
class RoomAdapter(private val fixedWidthItem: Int) :
        RecyclerView.Adapter<RoomAdapter.ItemViewHolder>() {

    /**
     * Exposes the RoomView so that binding can call its setters directly.
     */
    class ItemViewHolder(val item: RoomView): RecyclerView.ViewHolder(item)

    /**
     * setRoom replaces this by reference, so afterwards it is the caller's list itself; later
     * adds, removals and clear also change the caller's list.
     */
    private var rooms = mutableListOf<QueueRoomModel>()

    /**
     * Each holder gets a new RoomView, and the fixed width is applied only here; binding changes
     * only its content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = RoomView(parent.context)
        view.itemFixedWidth(fixedWidthItem)
        return ItemViewHolder(view)
    }

    override fun getItemCount() = rooms.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = rooms[position]
        holder.item.setRoomName(item.roomName,false)
        holder.item.setCallQueue(item.callQueue,item.isShowAnimQueue)
        holder.item.setWaitingQueue(item.queueSection.waitingQueue)
        holder.item.setStandbyQueue(item.queueSection.standbyQueues)
    }

    /**
     * Full refresh; the bulk update uses it when the adapter holds no rooms yet.
     */
    fun setRoom(rooms: MutableList<QueueRoomModel>) {
        this.rooms = rooms
        notifyDataSetChanged()
    }
    fun clearItems() {
        this.rooms.clear()
        notifyDataSetChanged()
    }

    /**
     * Example: holding ids 1 and 2, an update with ids 2 and 3 replaces room 2 at index 1 and
     * appends room 3 at index 2. A repeated id later in the input replaces the earlier one.
     */
    fun setRoomOrUpdate(rooms: MutableList<QueueRoomModel>) {
        if(this.rooms.isEmpty()){
            setRoom(rooms)
        }else{
            rooms.forEach { room ->
                    val indexOfRooms = indexOfItem(room)
                    if(indexOfRooms != -1){
                        Timber.d("adapter room or update [$room]")
                        this.rooms[indexOfRooms] = room
                        notifyItemChanged(indexOfRooms)
                    }else{
                        Timber.d("adapter room or added [$room]")
                        this.rooms.add(room)
                        notifyItemInserted(this.rooms.size - 1)
                    }
            }
        }
    }

    /**
     * The position argument is only compared with -1; ordering uses the model's own position
     * field.
     */
    fun setRoomOrUpdate(queueRoom: QueueRoomModel,position:Int) {
        Timber.d("room or update[$queueRoom] position[$position]")
        // An empty list or a position of -1 goes through the bulk path, which replaces a room with
        // the same id instead of ignoring it.
        if(this.rooms.isEmpty() or (position == -1)){
            setRoomOrUpdate(arrayListOf(queueRoom))
        }else {
            // Example: with positions 1, 3 and 5 and a new id at position 4, the first larger
            // position is at index 2, so the room is inserted there and the method returns.
            rooms.forEachIndexed { index, model ->
                if (queueRoom.position < model.position) {
                    val existingRoom = rooms.firstOrNull { it.roomId == queueRoom.roomId }
                    if (existingRoom == null) {
                        rooms.add(index,queueRoom)
                        notifyItemInserted(index)
                        return
                    }
                }
            }
            // Reached when no room has a larger position or the id already exists; a new id is
            // appended at the end, and an existing id leaves the list unchanged.
            val existingRoom = rooms.firstOrNull { it.roomId == queueRoom.roomId }
            if(existingRoom == null) {
                rooms.add(queueRoom)
                notifyItemInserted(this.rooms.size - 1)
            }else{
                return
            }
        }
    }

    /**
     * Does nothing when no room shares the given room's id; only the first match is removed.
     */
    fun removeItemRoom(room: QueueRoomModel) {
        val indexOfRooms = indexOfItem(room)
        if(indexOfRooms != -1){
            rooms.removeAt(indexOfRooms)
            notifyItemRemoved(indexOfRooms)
        }
    }

    fun removeRoom(roomId: Int) {
        val indexOfRooms = rooms.indexOfFirst { it.roomId == roomId }
        if(indexOfRooms != -1){
            rooms.removeAt(indexOfRooms)
            notifyItemRemoved(indexOfRooms)
        }
    }

    /**
     * Returns the first index whose roomId matches, or -1; no other fields are compared, so a
     * changed copy of a room still matches.
     */
    private fun indexOfItem(room: QueueRoomModel): Int {
        return rooms.indexOfFirst { it.roomId == room.roomId }
    }
}
