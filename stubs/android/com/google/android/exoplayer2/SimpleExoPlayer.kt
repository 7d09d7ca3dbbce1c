/*
 * Stand-in for ExoPlayer 2.9 (only 2.14+ is served, without this API): the members ExoPlayerManager
 * calls. The player opens the clip's raw resource and, as it has no audio device, reports each clip
 * played to the end to its listeners on the main looper.
 */
package com.google.android.exoplayer2

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class DefaultLoadControl

class DefaultRenderersFactory(val context: Context)

object ExoPlayerFactory {
    @JvmStatic
    fun newSimpleInstance(context: Context, renderersFactory: DefaultRenderersFactory,
                          trackSelector: DefaultTrackSelector, loadControl: DefaultLoadControl) = SimpleExoPlayer()
}

class SimpleExoPlayer {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<Player.EventListener>()
    private var source: ExtractorMediaSource? = null
    private var released = false

    var playWhenReady = false
        set(value) {
            field = value
            if (value && source != null) handler.post { played() }
        }

    fun addListener(listener: Player.EventListener) {
        listeners.add(listener)
    }

    fun prepare(mediaSource: ExtractorMediaSource) {
        mediaSource.load()
        source = mediaSource
    }

    private fun played() {
        if (released) return
        listeners.toList().forEach { it.onPlayerStateChanged(playWhenReady, Player.STATE_ENDED) }
    }

    /**
     * Unlike ExoPlayer, listeners get no STATE_IDLE, and an end that was already posted still
     * arrives.
     */
    fun stop() {
        source = null
    }

    fun release() {
        released = true
        listeners.clear()
    }
}
