/*
 * Image loader fetcher for "videothumb" URIs. It pulls one frame from the local video file at the
 * URI path and returns it as PNG bytes. Results are cached by the full URI string, and loadData
 * ignores the requested width and height.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.core.imageloader.DataFetcher
import com.dalveren.core.imageloader.DataSource
import java.io.ByteArrayOutputStream

object VideoFrameFetcher : DataFetcher<Uri> {
    override fun isLoadable(source: Uri): Boolean =
        source.scheme == "videothumb"

    override fun getDataSource(): DataSource =
        DataSource.LOCAL

    override fun getCacheKey(source: Uri): String =
        source.toString()

    override fun loadData(source: Uri, width: Int, height: Int): ByteArray =
        source.let {
            // The time query parameter goes to getFrameAtTime, which the platform reads as
            // microseconds.
            val time = AppUtils.parseLongOrZero(source.getQueryParameter("time"))
            MediaMetadataRetriever().run {
                setDataSource(source.path)
                // getFrameAtTime returns null when no frame can be produced, and that null ends in
                // the "Can't create bitmap" exception.
                getFrameAtTime(time)
            }
        }?.let { bit ->
            ByteArrayOutputStream().also {
                // PNG is lossless, so the quality value of 100 has no effect.
                bit.compress(Bitmap.CompressFormat.PNG, 100, it)
            }.toByteArray()
        } ?: throw Exception("Can't create bitmap")

    override fun getDataClass(): Class<Uri> =
        Uri::class.java

    override fun setup() {}

    /**
     * cancel does nothing, so a frame extraction already in progress runs to the end.
     */
    override fun cancel() {}
}
