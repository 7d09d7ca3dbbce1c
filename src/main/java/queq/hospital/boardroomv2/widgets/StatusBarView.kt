/*
 * Shows a connectivity dot, the server and version text, and a ping label. onStart subscribes to
 * periodic socket probes of the API host, which run on the io scheduler and are delivered on the
 * main thread to recolor the dot, and onStop clears that subscription. setStatusBar writes the
 * same ImageView as the probe, so whichever update comes last is shown.
 */
package queq.hospital.boardroomv2.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.crashlytics.android.Crashlytics
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import queq.hospital.boardroomv2.R
import java.net.URI
import queq.hospital.boardroomv2.utils.GlobalVar
import queq.hospital.boardroomv2.utils.UrlUtils
import queq.hospital.boardroomv2.utils.getServerAndVersion
import timber.log.Timber

class StatusBarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val compositeDisposable = CompositeDisposable()
  /**
   * Probes the queue server's host and port with the socket strategy every 4000 ms after an
   * initial 2000 ms delay.
   */
  private val serverUri by lazy { URI(UrlUtils.api(GlobalVar.hostEnvironment)) }
  /**
   * Both lazies are first evaluated in onStart, so the host environment at that moment fixes the
   * probed host and port for every later start of this view.
   */
  private val settings by lazy {
    InternetObservingSettings.builder()
      .host(serverUri.host)
      .port(serverUri.port)
      .initialInterval(2000)
      .interval(4000)
      .strategy(
        SocketInternetObservingStrategy()
      )
      .build()
  }

  init {
    inflateView()
  }

  private fun inflateView() {
    View.inflate(context, R.layout.custom_status_bar_view, this)
    // This is set once at inflation, so later changes to the host environment do not update this
    // text.
    findViewById<TextViewCustom>(R.id.status_version).text = getServerAndVersion(GlobalVar.hostEnvironment)

  }

  fun setStatusBar(isOnline: Boolean) {
    if (isOnline)
      findViewById<ImageView>(R.id.status_color).setBackgroundResource(R.color.internet_connected)
    else
      findViewById<ImageView>(R.id.status_color).setBackgroundResource(R.color.internet_disconnected)
  }

  @SuppressLint("SetTextI18n")
  fun setPing(ms: Long) {
    val tvPing = findViewById<TextView>(R.id.tvPing)
    // For example, 35 is shown as Ping: 35ms.
    tvPing.text = "Ping: ${ms}ms"
  }

  fun onStart() {
    compositeDisposable.add(
      ReactiveNetwork
        .observeInternetConnectivity(settings)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ isConnectedToHost ->
          if (isConnectedToHost)
            findViewById<ImageView>(R.id.status_color).setBackgroundResource(R.color.internet_connected)
          else
            findViewById<ImageView>(R.id.status_color).setBackgroundResource(R.color.internet_disconnected)

          Timber.d("isConnectedToHost $isConnectedToHost")
        }, {
          // An error ends the stream, so the dot keeps its last color until onStop and a new
          // onStart subscribe again.
          Timber.e(it)
          Crashlytics.logException(it)
        })
    )
  }

  fun onStop() {
    // clear disposes the subscription but keeps the container usable, so a later onStart can add a
    // fresh one. A second onStart without onStop would add a parallel subscription.
    compositeDisposable.clear()
  }

}
