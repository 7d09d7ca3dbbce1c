/*
 * Stand-in for ExoPlayer 2.9 (only 2.14+ is served, without this API): the members ExoPlayerManager
 * calls. The player opens the clip's raw resource and, as it has no audio device, reports each clip
 * played to the end to its listeners on the main looper.
 */
package com.google.android.exoplayer2.source

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec

class ExtractorMediaSource(
    val uri: Uri?,
    private val dataSourceFactory: DataSource.Factory,
    val extractorsFactory: Mp3Extractor.ExtractorsFactory,
    val eventHandler: Handler?,
    val eventListener: Any?
) {
    /** Reads the clip through to its end; returns its length in bytes. */
    fun load(): Long {
        // Reads the whole clip at prepare on the calling thread; ExoPlayer loads on a thread of
        // its own.
        val dataSource = dataSourceFactory.createDataSource()
        dataSource.open(DataSpec(uri!!))
        val buffer = ByteArray(4096)
        var total = 0L
        while (true) {
            val read = dataSource.read(buffer, 0, buffer.size)
            if (read == -1) break
            total += read
        }
        dataSource.close()
        return total
    }
}
