package queq.hospital.boardroomv2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import queq.hospital.queueserver.QueueServer

/** Starts the queue server's stand-in on a free port of this machine and points "dev" at it. */
fun startQueueServer(): QueueServer {
    val server = QueueServer(File("stubs/queue-server/accounts.json").readText())
    // Port 0 lets the server pick any free port; the property carries the port it actually bound.
    System.setProperty("queue.server.port", server.start(0).toString())
    return server
}

/** Runs the main looper until [condition] holds, for at most [seconds]. */
fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        // Moves the main looper's clock on by 50 ms, so delayed posts run before each check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out")
}

/** The text of every shown TextView under [view]. */
fun texts(view: View): List<String> = when {
    // A hidden view hides its whole subtree, so none of its texts count.
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView -> listOf(view.text.toString())
    else -> emptyList()
}
