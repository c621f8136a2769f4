package com.dalveren.luban.module.image.business.glide

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalveren.luban.api.image.ImageModuleApi
import java.io.InputStream

/**
 * Wraps one Glide decode with the image record's decode start and end. The URL and the extra
 * info come from the load's options; the image's own size is read from its header first, and a
 * stream that can't be marked gives 0.
 */
internal object DecodeMonitor {

    private const val MARK_LIMIT = 5 * 1024 * 1024

    fun bounds(stream: InputStream): Pair<Int, Int> {
        if (!stream.markSupported()) return Pair(0, 0)
        return try {
            stream.mark(MARK_LIMIT)
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeStream(stream, null, opts)
            Pair(opts.outWidth.coerceAtLeast(0), opts.outHeight.coerceAtLeast(0))
        } catch (e: Throwable) {
            Pair(0, 0)
        } finally {
            try {
                stream.reset()
            } catch (ignored: Throwable) {
            }
        }
    }

    fun <T> decode(
        options: Options,
        imageType: String,
        width: Int,
        height: Int,
        imageSize: Pair<Int, Int>,
        block: () -> Resource<T>?
    ): Resource<T>? {
        val url = options.get(ImageModuleApi.GLIDE_URL)
        GlideImageMonitor.decodeStart(
            url, imageType, width, height, imageSize.first, imageSize.second,
            options.get(ImageModuleApi.EXTRA_INFO)
        )
        val resource = try {
            block()
        } catch (t: Throwable) {
            GlideImageMonitor.decodeEnd(url, null, null, 1, t.message)
            throw t
        }
        val result = resource?.get()
        GlideImageMonitor.decodeEnd(
            url, result as? Bitmap, result as? GifDrawable,
            if (resource == null) 1 else 0, if (resource == null) "decode result is null" else null
        )
        return resource
    }
}
