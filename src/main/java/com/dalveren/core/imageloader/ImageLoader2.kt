package com.dalveren.core.imageloader

import android.content.Context

/**
 * One image loader instance (see ImageLoaderManager.get): makes a request manager bound to a
 * context.
 */
interface ImageLoader {
    fun with(context: Context): RequestManager

    fun release()

    /** Drops the images held in memory; the disk cache stays. */
    fun clearMemoryCache()
}

/** The image loader, under the name most callers use. */
interface ImageLoader2 : ImageLoader
