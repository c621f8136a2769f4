package com.dalveren.luban.module.image.business.glide.gif

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.StreamGifDecoder
import java.io.InputStream
import java.nio.ByteBuffer

/**
 * Decodes gifs from streams: Glide reads the stream into a buffer and hands it to the monitored
 * buffer decoder, which records the decode.
 */
class GifStreamDecoder(
    parsers: List<ImageHeaderParser>,
    byteBufferDecoder: ResourceDecoder<ByteBuffer, GifDrawable>,
    arrayPool: ArrayPool
) : ResourceDecoder<InputStream, GifDrawable> by StreamGifDecoder(parsers, byteBufferDecoder, arrayPool)
