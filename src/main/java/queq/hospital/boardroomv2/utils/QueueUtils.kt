package queq.hospital.boardroomv2.utils

import queq.hospital.boardroomv2.data.model.QueueResponse

/** status_id of a queue being called; 0 (waiting) and 93 (standby) are in BoardRoomViewModel. */
const val STATUS_CALLING = 1

enum class QueueStatus { WAITING, CALLING, OTHER }

/**
 * Every status but 0 and 1 is OTHER.
 */
fun Int.checkStatus(): QueueStatus = when (this) {
    0 -> QueueStatus.WAITING
    STATUS_CALLING -> QueueStatus.CALLING
    else -> QueueStatus.OTHER
}

fun isCallingQueue(status: QueueStatus) = status == QueueStatus.CALLING

fun isQueueWaiting(status: QueueStatus) = status == QueueStatus.WAITING

fun isQueueOther(status: QueueStatus) = status == QueueStatus.OTHER

/** "7, 3,,5" gives ["7", "3", "5"]. */
fun String.splitConfigBoard(): List<String> = split(",").map { it.trim() }.filter { it.isNotEmpty() }

/** True when this queue type is one of the listed types. */
fun String.priorityQueueNumberList(types: List<String>) = types.any { it.trim() == this }

/**
 * Exact, case-sensitive match; nothing is trimmed here.
 */
fun checkId(ids: List<String>, id: String) = ids.contains(id)

object QueueUtils {

    /**
     * At most [max] queues (-1: all), in [comparator] order when one is given; with [fillEmpty]
     * the list is padded to [max] with empty queues, so a panel keeps its slots.
     */
    fun createQueueList(
        queues: List<QueueResponse>,
        max: Int,
        fillEmpty: Boolean = true,
        comparator: Comparator<QueueResponse>? = null
    ): List<QueueResponse> {
        // sortedWith makes a sorted copy; the given list keeps its order.
        val sorted = if (comparator == null) queues else queues.sortedWith(comparator)
        // -1 keeps all, and a max past the end keeps the whole list; any other negative max makes
        // take throw.
        val result = (if (max == -1) sorted else sorted.take(max)).toMutableList()
        // 2 queues with max 4 give 2 real and 2 empty queues; max -1 pads nothing.
        if (fillEmpty) while (result.size < max) result.add(QueueResponse())
        return result
    }
}
