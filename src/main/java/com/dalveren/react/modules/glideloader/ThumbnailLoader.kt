/*
 * Fetches thumbnails on demand for the image loader. loadData records the source, asks MediaStore
 * for a thumbnail through the API that matches the OS version, and encodes the result to bytes.
 * cancel relies on that recorded source and on a shared cancellation signal, so it does nothing at
 * all before the first loadData call.
 */
package com.dalveren.react.modules.glideloader

import android.content.ContentResolver
import android.graphics.Bitmap
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import com.dalveren.core.imageloader.DataFetcher
import com.dalveren.core.imageloader.DataSource
import com.dalveren.react.modules.model.ImageInfo
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads a MediaStore thumbnail for the given ImageInfo and returns it as encoded image bytes.
 */
internal class ThumbnailLoader(
    private val contentResolver: ContentResolver
) : DataFetcher<ImageInfo> {
    override fun isLoadable(source: ImageInfo): Boolean = true

    override fun getDataClass(): Class<ImageInfo> = ImageInfo::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL

    private var currentSource: ImageInfo? = null
    /**
     * Once set, this flag is never cleared, so every later loadData on the same instance throws.
     */
    private val cancelled = AtomicBoolean(false)
    private val cancellationSignal = CancellationSignal()
    override fun cancel() {
        val source = currentSource ?: return
        cancelled.set(true)
        try {
            // On Q and later, the shared signal aborts loadThumbnail; earlier versions cancel by
            // the image id. Exceptions from either call are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cancellationSignal.cancel()
            } else {
                MediaStore.Images.Thumbnails.cancelThumbnailRequest(
                    contentResolver,
                    source.id
                )
            }
        } catch (e: Exception) {
        }
    }

    override fun getCacheKey(source: ImageInfo): String = source.toString()

    override fun loadData(source: ImageInfo, width: Int, height: Int): ByteArray {
        currentSource = source
        if (cancelled.get()) {
            throw Exception()
        }
        val thumbnail = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Requests a 150×150 thumbnail regardless of the width and height passed in.
                contentResolver.loadThumbnail(source.uri, Size(150, 150), cancellationSignal)
            } else {
                MediaStore.Images.Thumbnails.getThumbnail(
                    contentResolver,
                    source.id,
                    MediaStore.Images.Thumbnails.MINI_KIND,
                    null
                )
            }
            )

        // ARGB_8888 bitmaps are encoded as PNG to keep alpha, and other configs as JPEG, both at
        // quality 100.
        val format = if (thumbnail.config == Bitmap.Config.ARGB_8888) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }

        return ByteArrayOutputStream()
            .apply { thumbnail.compress(format, 100, this) }
            .toByteArray()
    }

    override fun setup() = Unit
}
