package com.dalveren.luban.module.image.business.glide.gif

import android.content.Context
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil
import com.dalveren.luban.module.image.business.glide.DecodeMonitor
import java.nio.ByteBuffer

/** Decodes gifs from buffers as Glide does, recording each decode in the image record. */
class GifDecoder(
    context: Context,
    parsers: List<ImageHeaderParser>,
    bitmapPool: BitmapPool,
    arrayPool: ArrayPool
) : ResourceDecoder<ByteBuffer, GifDrawable> {

    private val decoder = ByteBufferGifDecoder(context, parsers, bitmapPool, arrayPool)

    override fun handles(source: ByteBuffer, options: Options): Boolean = decoder.handles(source, options)

    override fun decode(source: ByteBuffer, width: Int, height: Int, options: Options): Resource<GifDrawable>? {
        val size = DecodeMonitor.bounds(ByteBufferUtil.toStream(source.duplicate()))
        return DecodeMonitor.decode(options, "gif", width, height, size) {
            decoder.decode(source, width, height, options)
        }
    }
}
