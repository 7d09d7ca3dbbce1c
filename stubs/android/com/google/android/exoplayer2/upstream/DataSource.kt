/*
 * Stand-in for ExoPlayer 2.9 (only 2.14+ is served, without this API): the members ExoPlayerManager
 * calls. The player opens the clip's raw resource and, as it has no audio device, reports each clip
 * played to the end to its listeners on the main looper.
 */
package com.google.android.exoplayer2.upstream

import android.content.Context
import android.net.Uri
import java.io.InputStream

interface DataSource {
    val uri: Uri?
    fun open(dataSpec: DataSpec): Long
    fun read(buffer: ByteArray, offset: Int, readLength: Int): Int
    fun close()

    interface Factory {
        fun createDataSource(): DataSource
    }
}

class DataSpec(val uri: Uri)

class DefaultBandwidthMeter

/** Reads a raw resource named by a "rawresource:///<id>" uri. */
class RawResourceDataSource(private val context: Context) : DataSource {
    override var uri: Uri? = null
        private set
    private var input: InputStream? = null

    /**
     * Unlike ExoPlayer's, this checks no uri scheme and returns available(), not the resource's
     * length.
     */
    override fun open(dataSpec: DataSpec): Long {
        val id = dataSpec.uri.lastPathSegment!!.toInt()
        val stream = context.resources.openRawResource(id)
        input = stream
        uri = dataSpec.uri
        return stream.available().toLong()
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int =
        input!!.read(buffer, offset, readLength)

    override fun close() {
        input?.close()
        input = null
    }

    companion object {
        @JvmStatic
        fun buildRawResourceUri(rawResourceId: Int): Uri = Uri.parse("rawresource:///$rawResourceId")
    }
}
