package com.dalveren.luban.module.image.business.glide.bitmap

import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder
import com.bumptech.glide.util.ByteBufferUtil
import com.dalveren.luban.module.image.business.glide.DecodeMonitor
import java.nio.ByteBuffer

/** Decodes bitmaps from buffers as Glide does, recording each decode in the image record. */
class BitmapDecoder(bitmapDownsampler: BitmapDownsampler) : ResourceDecoder<ByteBuffer, Bitmap> {

    private val decoder = ByteBufferBitmapDecoder(bitmapDownsampler.downsampler)

    override fun handles(source: ByteBuffer, options: Options): Boolean = decoder.handles(source, options)

    override fun decode(source: ByteBuffer, width: Int, height: Int, options: Options): Resource<Bitmap>? {
        val size = DecodeMonitor.bounds(ByteBufferUtil.toStream(source.duplicate()))
        return DecodeMonitor.decode(options, "bitmap", width, height, size) {
            decoder.decode(source, width, height, options)
        }
    }
}
