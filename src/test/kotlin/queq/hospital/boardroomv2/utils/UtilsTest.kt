/*
 * Checks the pure helpers: limiting and padding of queue lists, scroll paging, extracting the JSON
 * object from a socket frame, splitting config lists and mapping queue status.
 */
package queq.hospital.boardroomv2.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import queq.hospital.boardroomv2.presentation.queue

class UtilsTest {

    @Test
    fun createQueueListLimitsAndPads() {
        val queues = (1..7).map { queue(null, it, 1) }
        // A limit of 5 cuts 7 queues to 5, and 2 queues with limit 4 are padded with empty
        // numbers. A limit of -1 keeps all; false turns padding off; a comparator sorts before the
        // cut, so descending ids give 7, 6.
        assertEquals(5, QueueUtils.createQueueList(queues, 5).size)
        assertEquals(listOf("A1", "A2", "", ""), QueueUtils.createQueueList(queues.take(2), 4).map { it.queueNumber })
        assertEquals(7, QueueUtils.createQueueList(queues, -1).size)
        assertEquals(listOf("A1", "A2"), QueueUtils.createQueueList(queues.take(2), 9, false, null).map { it.queueNumber })
        assertEquals(listOf("A7", "A6"), QueueUtils.createQueueList(queues, 2, false, compareByDescending { it.queueId }).map { it.queueNumber })
    }

    @Test
    fun nextScrollPositionPagesThroughAndBack() {
        // Returns -1 when 4 items fit a page of 4.
        assertEquals(-1, 1L.getNextPositionScroll(4, 4))
        assertEquals(listOf(0, 7, 9, 0), (0L..3L).map { it.getNextPositionScroll(10, 4) })
    }

    @Test
    fun socketJsonIsTheObjectInTheText() {
        // The result runs from the first "{" to its matching "}". It is empty when there is no
        // object or when "}" comes first.
        assertEquals("", ParserUtils.parserSocketJson("PONG"))
        assertEquals("""{"a":{"b":1}}""", ParserUtils.parserSocketJson("""42["x",{"a":{"b":1}}]"""))
        assertEquals("", ParserUtils.parserSocketJson("} {"))
    }

    @Test
    fun configListsAndQueueStatus() {
        // Blank entries are dropped and spaces trimmed, also when matching " B".
        assertEquals(listOf("7", "3", "5"), "7, 3,,5".splitConfigBoard())
        assertEquals(true, "B".priorityQueueNumberList(listOf("A", " B")))
        assertEquals(listOf(QueueStatus.WAITING, QueueStatus.CALLING, QueueStatus.OTHER, QueueStatus.OTHER),
            listOf(0, STATUS_CALLING, 93, 5).map { it.checkStatus() })
    }
}
