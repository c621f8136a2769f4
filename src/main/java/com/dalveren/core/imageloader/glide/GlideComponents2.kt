/*
 * Holds one process-wide set of Glide engine parts: three executors, the bitmap and array pools,
 * and the memory cache. Each is built lazily on first use and then shared. All pool and cache
 * sizes come from one MemorySizeCalculator built from the stored context. Each executor reports
 * uncaught throwables through ThrowableReporter. The disk cache factory starts as null and is set
 * by callers.
 */
package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.MemoryCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.engine.executor.GlideExecutor
import java.util.concurrent.ExecutorService

class GlideComponents2 private constructor(val context: Context) {

    companion object {

        /**
         * Volatile, so the double-checked lock in getInstance hands a fully built instance to
         * other threads.
         */
        @Volatile
        private var instance: GlideComponents2? = null

        /**
         * Only the first call's context is kept. Later calls get the same instance, whatever
         * context they pass.
         */
        fun getInstance(appContext: Context): GlideComponents2 {
            if (instance == null) {
                synchronized(GlideComponents2::class.java) {
                    if (instance == null) {
                        instance = GlideComponents2(appContext)
                    }
                }
            }
            return instance!!
        }
    }

    val memorySizeCalculator: MemorySizeCalculator by lazy {
        MemorySizeCalculator.Builder(context).build()
    }

    /**
     * These are exposed as Lazy objects and not delegated, so callers can check isInitialized()
     * without building an executor.
     */
    val animationExecutor: Lazy<GlideExecutor> = lazy { GlideExecutor.newAnimationBuilder().setUncaughtThrowableStrategy(ThrowableReporter).build() }

    val diskCacheExecutor: Lazy<GlideExecutor> = lazy { GlideExecutor.newDiskCacheBuilder().setUncaughtThrowableStrategy(ThrowableReporter).build() }

    val sourceExecutor: Lazy<GlideExecutor> = lazy { GlideExecutor.newSourceBuilder().setUncaughtThrowableStrategy(ThrowableReporter).build() }

    val bitmapPool: Lazy<BitmapPool> = lazy {
        // A size of zero or less falls back to BitmapPoolAdapter, which pools nothing. For
        // example, a calculated size of 0 disables bitmap reuse.
        memorySizeCalculator.let { calculator ->
            if (calculator.bitmapPoolSize > 0) {
                LruBitmapPool(calculator.bitmapPoolSize.toLong())
            } else {
                BitmapPoolAdapter()
            }
        }
    }

    val arrayPool: Lazy<LruArrayPool> = lazy { LruArrayPool(memorySizeCalculator.arrayPoolSizeInBytes) }

    /**
     * Glide's LRU cache is wrapped so that puts and removes can be reported. No listener is
     * attached here.
     */
    val memoryCache: Lazy<MemoryCache> = lazy { MonitoredMemoryCache(memorySizeCalculator.memoryCacheSize.toLong()) }

    var diskCacheFactory: com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory? = null
}
