package com.dalveren.luban.module.image.business.glide.bitmap

import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder
import com.dalveren.luban.module.image.business.glide.DecodeMonitor
import java.io.InputStream

/** Decodes bitmaps from streams as Glide does, recording each decode in the image record. */
class BitmapStreamDecoder(
    bitmapDownsampler: BitmapDownsampler,
    private val arrayPool: ArrayPool
) : ResourceDecoder<InputStream, Bitmap> {

    private val decoder = StreamBitmapDecoder(bitmapDownsampler.downsampler, arrayPool)

    override fun handles(source: InputStream, options: Options): Boolean = decoder.handles(source, options)

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<Bitmap>? {
        // A markable stream, so the header can be read and the decoder still gets every byte.
        val stream = if (source.markSupported()) source else RecyclableBufferedInputStream(source, arrayPool)
        return DecodeMonitor.decode(options, "bitmap", width, height, DecodeMonitor.bounds(stream)) {
            decoder.decode(stream, width, height, options)
        }
    }
}
