/*
 * Plays a VoiceQueue's clips from raw resources one after another, creating a new ExoPlayer for
 * each clip. playVoice takes the first queue the listener reports, marks it playing and starts
 * clip 0. Each STATE_ENDED releases that player and advances mCurrentVoice. When the list runs
 * out, the listener hears that the tag stopped and completed, and the LiveData is cleared.
 * isPlaying keeps a second queue from starting while one is in progress, and clearStop is what
 * resets it.
 */
package queq.hospital.voice

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class ExoPlayerManager(private val voiceListener: ExoCallbackListener, private val context: Context) {

  private var _player: SimpleExoPlayer? = null
  private var _voiceQueue: VoiceQueue? = null

  /**
   * This indexes _voiceQueue.voiceQueues and is reset only by clearStop. With three clips it goes
   * 0, 1, 2, and reaching 3 ends the queue.
   */
  private var mCurrentVoice = 0

  private val isPlaying = AtomicBoolean(false)

  /**
   * Holds the ExoTag of the queue now playing and becomes null when it finishes. The value is
   * assigned directly, and LiveData's setValue must run on the main thread.
   */
  val observableVoiceQueue = MutableLiveData<ExoTag>()

  private val playerListener = object : Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
      Timber.d("playbackState [$playbackState]")
      if (playbackState == Player.STATE_ENDED) {
        // The finished player is released before nextVoice builds the next one, so only one player
        // is held at a time.
        cleanPlayer()
        nextVoice()
      }
    }
  }

  private fun setVoiceQueue(voiceQueue: VoiceQueue) {
    _voiceQueue = voiceQueue
    playCurrentVoice(voiceQueue.voiceQueues[mCurrentVoice])
  }

  fun playVoice() {
    // compareAndSet lets a single caller start playback, and calls made while a queue is playing
    // do nothing.
    if (isPlaying.compareAndSet(false, true)) {
      if (voiceListener.getVoiceQueues().isNotEmpty()) {
        // Get first item
        val firstQueue = voiceListener.getVoiceQueues().first()
        val tag = ExoTag(firstQueue.tag, firstQueue.queue)
        observableVoiceQueue.value = tag
        // Mark the tag as playing
        voiceListener.updateStatus(firstQueue.tag, true)
        setVoiceQueue(firstQueue)
        Timber.d("Play Voice tag[${firstQueue.tag}]")
      }
    }
  }

  private fun createAudioSource(voiceModel: VoiceModel): ExtractorMediaSource {
    // Each clip gets its own player stored in _player, replacing the field, so the previous player
    // must already be released.
    _player = ExoPlayerFactory.newSimpleInstance(context, DefaultRenderersFactory(context),
        DefaultTrackSelector(AdaptiveTrackSelection.Factory(DefaultBandwidthMeter())),
        DefaultLoadControl())

    _player?.addListener(playerListener)

    val rawResource = RawResourceDataSource.buildRawResourceUri(voiceModel.voice)
    val dataSpec = DataSpec(rawResource)
    val rawResourceDataSource = RawResourceDataSource(context)
    // The data source is opened here so its uri is available for the media source below, then
    // closed, as the player opens it again itself.
    rawResourceDataSource.open(dataSpec)
    val uri = rawResourceDataSource.uri
    rawResourceDataSource.close()

    val factory = object : DataSource.Factory {
      override fun createDataSource(): DataSource {
        // The factory returns the same data source instance on every call instead of creating a
        // new one.
        return rawResourceDataSource
      }
    }

    return ExtractorMediaSource(uri, factory, Mp3Extractor.FACTORY, null, null)
  }

  private fun nextVoice() {

    _voiceQueue?.let {

      mCurrentVoice++
      if (mCurrentVoice >= it.voiceQueues.size) {
        // The index and the flag are reset before the listener callbacks run, so the manager is
        // already idle when they are called.
        clearStop()
        voiceListener.updateStatus(it.tag, false)
        voiceListener.playSoundComplete(it.tag)
        observableVoiceQueue.value = null
      } else {
        playCurrentVoice(it.voiceQueues[mCurrentVoice])
      }

    }

  }

  fun clearStop() {
    isPlaying.set(false)
    mCurrentVoice = 0
    cleanPlayer()
  }

  private fun cleanPlayer() {
    // Nulling the field afterwards turns later stop and release calls into no-ops until a new
    // player is created.
    _player?.stop()
    _player?.release()
    _player = null
  }

  private fun playCurrentVoice(voiceModel: VoiceModel) {
    val source = createAudioSource(voiceModel)
    _player?.prepare(source)
    _player?.playWhenReady = true
  }

}
