/*
 * Downloads a file from a URL into an "AppQueueDownload" folder on external storage, bound to a
 * lifecycle it registers with on construction. ON_CREATE creates the folder and sets path,
 * ON_DESTROY disposes the running download. downloadFile clears older files, then fetches on the
 * io scheduler through a client whose interceptor wraps the body in ProgressResponseBody, writes
 * it to path, and reports success on the main thread.
 */
package queq.hospital.boardroomv2.presentation.helper

import android.os.Environment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.properties.Delegates
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Okio
import timber.log.Timber

class AutoUpdateManager(
    private val lifecycle: Lifecycle,
    private val filename: String
) : LifecycleObserver {

    private var disposable: Disposable? = null
    private val externalStore by lazy {
        File(Environment.getExternalStorageDirectory(), "AppQueueDownload")
    }

    /**
     * Set only in created(), and reading it earlier throws IllegalStateException, so downloadFile
     * needs ON_CREATE to have run first.
     */
    var path by Delegates.notNull<String>()
        private set

    init {
        lifecycle.addObserver(this)
    }

    fun downloadFile(url: String, progressListener: ProgressResponseBody.ProgressListener) {
        // Deletes every file in the folder whose name starts with filename. The folder must
        // already exist, or listFiles returns null and forEach throws.
        externalStore.listFiles().forEach {
            if (it.name.startsWith(filename)) Timber.d(" delete old file ${it.delete()} ${it.absolutePath}")
        }
        disposable = Flowable.fromCallable {
            val client =
                OkHttpClient.Builder().addNetworkInterceptor { chain: Interceptor.Chain ->
                    val originalResponse = chain.proceed(chain.request())
                    // Replaces the body with a ProgressResponseBody, so each read made by writeAll
                    // sends progress to the listener.
                    originalResponse.newBuilder()
                        .body(ProgressResponseBody(originalResponse.body()!!, progressListener))
                        .build()
                }.build()
            val request = Request.Builder().url(url).build()
            val responseDownload = client.newCall(request).execute()
            val body = responseDownload.body()
            if (responseDownload.isSuccessful && body != null) {
                val sink = Okio.buffer(Okio.sink(File(path)))
                try {
                    sink.writeAll(body.source())
                } finally {
                    sink.close()
                }
            }
            responseDownload.close()
            // The subscriber calls successfully(path) only when this is true; any thrown error is
            // only logged.
            responseDownload.isSuccessful
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it) progressListener.successfully(path) }, { Timber.e(it) })

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun created() {
        if (!externalStore.exists()) externalStore.mkdirs()
        path = "${externalStore.path}/$filename"
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanup() {
        disposable?.dispose()
    }

}
