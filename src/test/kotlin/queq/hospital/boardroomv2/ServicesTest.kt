/*
 * Robolectric tests of the services around the board: the update download, HTTP logging in the
 * OkHttp client from RemoteDataModule, QueueResponse parceling, the boot receiver and the LiveData
 * adapter for socket streams. Asynchronous steps are awaited with waitUntil or by idling the main
 * looper. A test that changes shared state, such as Rx's io scheduler, a logging handler or a
 * Timber tree, puts it back before its assertions.
 */
package queq.hospital.boardroomv2

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import com.tinder.scarlet.Stream
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.reactivestreams.Subscriber
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import queq.hospital.boardroomv2.data.di.RemoteDataModule
import queq.hospital.boardroomv2.data.factory.LiveDataStreamAdapterFactory
import queq.hospital.boardroomv2.data.model.QueueResponse
import queq.hospital.boardroomv2.data.model.`QueueResponse$$Parcelable`
import queq.hospital.boardroomv2.presentation.helper.AutoUpdateManager
import queq.hospital.boardroomv2.presentation.helper.DevicePresentReceiver
import queq.hospital.boardroomv2.presentation.helper.ProgressResponseBody
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    /**
     * A good download reports progress and success, and a 404 reports no success.
     */
    @Test
    fun downloadWritesTheFileWithProgressAndReportsOnlySuccess() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("new build"))
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle() = registry
        }
        val manager = AutoUpdateManager(owner.lifecycle, "board.apk")
        // The owner is moved to CREATED before any download starts.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        val progress = mutableListOf<Long>()
        var done: String? = null
        val listener = object : ProgressResponseBody.ProgressListener {
            override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                progress.add(bytesRead)
            }

            // Records the saved path, which the waits below poll for.
            override fun successfully(pathFile: String) {
                done = pathFile
            }
        }
        manager.downloadFile(server.url("/board.apk").toString(), listener)
        waitUntil { done != null }
        // The saved file must hold exactly the served body.
        assertEquals("new build", File(done!!).readText())
        // "new build" is 9 bytes, so the last progress report must equal the full body length.
        assertEquals(9L, progress.last())

        // Second round: the server answers 404 and successfully must stay uncalled.
        server.enqueue(MockResponse().setResponseCode(404))
        done = null
        // Swaps Rx's io scheduler for the trampoline, so work scheduled on it runs right away on
        // this thread. The finally resets it so later tests get the real scheduler.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            manager.downloadFile(server.url("/board.apk").toString(), listener)
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        // Idling the main looper delivers any pending main-thread callback before checking that
        // none reported success.
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
        assertEquals(null, done)
    }

    @Test
    fun releaseBuildLogsNoRequestOrResponseBody() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("token-7"))
        val logged = mutableListOf<String>()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) {
                logged.add(record.message)
            }

            override fun flush() {}
            override fun close() {}
        }
        // OkHttp's default platform logger writes through this java.util.logging logger, so the
        // handler sees any line the client logs.
        val logger = Logger.getLogger(OkHttpClient::class.java.name)
        logger.addHandler(handler)
        // The client comes from the same provides method as the app's graph, built here with the
        // Robolectric application.
        val client = RemoteDataModule().provideOkHttp(RuntimeEnvironment.getApplication())
        // The body carries a password, so a logged request body would show it.
        val request = Request.Builder().url(server.url("/login")).post(RequestBody.create(null, "password=exam1234")).build()
        // The call itself must still work and return the body.
        assertEquals("token-7", client.newCall(request).execute().body()!!.string())
        logger.removeHandler(handler)
        server.shutdown()
        // Neither the response body nor the password may appear in any record, though other lines
        // may be logged.
        assertFalse(logged.any { "token-7" in it || "exam1234" in it })
    }

    @Test
    fun queueResponseGoesThroughAParcel() {
        // The fifth field is null, so a null value goes through the parcel too.
        val queue = QueueResponse("CAL", 7, 2, 1, null, "A", "A007", "10:00", "calling", 1, "qr7")
        val parcel = Parcel.obtain()
        `QueueResponse$$Parcelable`(queue).writeToParcel(parcel, 0)
        // Rewinds the parcel before reading back what was written.
        parcel.setDataPosition(0)
        // Compared with equals, so every field must come back.
        assertEquals(queue, `QueueResponse$$Parcelable`.CREATOR.createFromParcel(parcel).parcel)
    }

    @Test
    fun bootCompletedReachesTheReceiverWhichLogsIt() {
        val app = RuntimeEnvironment.getApplication()
        // Exactly one receiver, DevicePresentReceiver, may be registered for BOOT_COMPLETED.
        val receivers = app.packageManager.queryBroadcastReceivers(Intent(Intent.ACTION_BOOT_COMPLETED), 0)
        assertEquals(listOf(DevicePresentReceiver::class.java.name), receivers.map { it.activityInfo.name })
        val logged = mutableListOf<String>()
        // Catches every Timber message while the broadcast is delivered.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logged.add(message)
            }
        })
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Runs the receiver, which is delivered on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // uprootAll removes every planted tree, not only the one added here.
        Timber.uprootAll()
        // The receiver must log its class name with the action in brackets.
        assertTrue(logged.contains("DevicePresentReceiver [${Intent.ACTION_BOOT_COMPLETED}]"))
    }

    @Test
    fun liveDataStreamSubscribesOnlyWhileObserved() {
        val values = PublishProcessor.create<String>()
        // Only subscribe is backed by the processor. start throws, so the test fails if the
        // adapter uses it.
        val stream = object : Stream<String> {
            override fun subscribe(s: Subscriber<in String>) = values.subscribe(s)
            override fun start(observer: Stream.Observer<String>): Stream.Disposable = throw UnsupportedOperationException()
        }
        val factory = LiveDataStreamAdapterFactory()
        @Suppress("UNCHECKED_CAST")
        val live = factory.create(object : TypeToken<LiveData<String>>() {}.type).adapt(stream as Stream<Any>) as LiveData<String>
        // No subscription may exist before any observer.
        assertFalse(values.hasSubscribers())
        val seen = mutableListOf<String>()
        val observer = Observer<String> { seen.add(it) }
        live.observeForever(observer)
        // observeForever makes the LiveData active, which must subscribe to the stream.
        waitUntil { values.hasSubscribers() }
        values.onNext("PONG")
        // A value sent on the stream must reach the observer.
        waitUntil { seen == listOf("PONG") }
        live.removeObserver(observer)
        // Removing the last observer must cancel the subscription.
        assertFalse(values.hasSubscribers())
        // Any type other than LiveData must be refused with IllegalArgumentException.
        assertTrue(runCatching { factory.create(String::class.java) }.exceptionOrNull() is IllegalArgumentException)
    }
}
