/*
 * Stand-in for the Android host's part in starting the app, on Robolectric: it starts the app from
 * its manifest (BoardRoomApplication, then the launcher activity), types the station code, login
 * name and password into the login screen's own fields, presses its login button, follows the app
 * to each activity it opens, and prints the screen's visible text each time it changes, keeping the
 * main looper running for the given seconds.
 * Arguments: station code, login name, password, seconds.
 */
package queq.hospital.launcher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import queq.hospital.boardroomv2.R

@RunWith(RobolectricTestRunner::class)
class BoardLauncher {

    @Test
    fun run() {
        val (station, login, password, seconds) = System.getProperty("launcher.args").split("\u0000")
        val launcher = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        var controller = start(launcher)
        controller.get().findViewById<EditText>(R.id.etStationCode).setText(station)
        controller.get().findViewById<EditText>(R.id.etLoginName).setText(login)
        controller.get().findViewById<EditText>(R.id.etPassword).setText(password)
        controller.get().findViewById<Button>(R.id.btnLogin).performClick()

        var shown = ""
        val end = System.currentTimeMillis() + seconds.toLong() * 1000
        while (System.currentTimeMillis() < end) {
            // The app's clock moves only 100 ms per pass, so its timers run no faster than wall
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) {
                // Android would also pause and stop the old activity; one not finishing is left
                // resumed and dropped.
                if (controller.get().isFinishing) controller.pause().stop().destroy()
                controller = start(next)
            }
            val text = visibleText(controller.get().window.decorView).joinToString("\n")
            if (text != shown) {
                shown = text
                println("---- ${controller.get().javaClass.simpleName}\n$text")
            }
            Thread.sleep(100)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    private fun visibleText(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        view is TextView && view !is EditText && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}

fun main(args: Array<String>) {
    System.setProperty("launcher.args", args.joinToString("\u0000"))
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    val result = JUnitCore.runClasses(BoardLauncher::class.java)
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}
