package com.dalveren.luban.module.image.business.glide.bitmap

import android.util.DisplayMetrics
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.Downsampler

/** The one Glide downsampler that both monitored bitmap decoders decode with. */
class BitmapDownsampler(
    parsers: List<ImageHeaderParser>,
    displayMetrics: DisplayMetrics,
    bitmapPool: BitmapPool,
    arrayPool: ArrayPool
) {
    val downsampler = Downsampler(parsers, displayMetrics, bitmapPool, arrayPool)
}
