/*
 * Stand-in for ExoPlayer 2.9 (only 2.14+ is served, without this API): the members ExoPlayerManager
 * calls. The player opens the clip's raw resource and, as it has no audio device, reports each clip
 * played to the end to its listeners on the main looper.
 */
package com.google.android.exoplayer2.trackselection

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

class AdaptiveTrackSelection {
    class Factory(val bandwidthMeter: DefaultBandwidthMeter)
}

/**
 * Only holds the factory and selects no tracks, unlike ExoPlayer's selector.
 */
class DefaultTrackSelector(val trackSelectionFactory: AdaptiveTrackSelection.Factory)
