/*
 * Image loader fetcher for "video" URIs. It builds a full-screen thumbnail of the local video at
 * the URI path and returns it as PNG bytes. Like VideoFrameFetcher, it caches by the whole URI and
 * ignores the requested size.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import com.dalveren.core.imageloader.DataFetcher
import com.dalveren.core.imageloader.DataSource
import java.io.ByteArrayOutputStream

object VideoThumbnailFetcher : DataFetcher<Uri> {
    override fun isLoadable(source: Uri): Boolean =
        source.scheme == "video"

    override fun getDataSource(): DataSource =
        DataSource.LOCAL

    override fun getCacheKey(source: Uri): String =
        source.toString()

    override fun loadData(source: Uri, width: Int, height: Int): ByteArray =
        source.path?.let {
            ThumbnailUtils
                .createVideoThumbnail(it, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)

        }?.let { bit ->
            ByteArrayOutputStream().also {
                bit.compress(Bitmap.CompressFormat.PNG, 100, it)
            }.toByteArray()
        } ?: throw Exception("Can't create bitmap")

    override fun getDataClass(): Class<Uri> =
        Uri::class.java

    override fun setup() {}

    /**
     * cancel does nothing, so a thumbnail decode already in progress runs to the end.
     */
    override fun cancel() {}
}
