/*
 * Builds one shared image loader for the media SDK on first use and hands out request managers
 * bound to a caller's context. The first getRequestManager call sets the Glide engine factory,
 * sizes the memory cache from the app's memory class, creates the loader from a dedicated base
 * context and fills the custom loaders list. Later calls reuse that state, so the first context
 * supplies the application context for every loader.
 */
package com.dalveren.sz.mediasdk.mediautils.loader

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.glide.GlideImageLoaderProvider
import com.dalveren.sz.mediasdk.mediautils.utils.BaseContextUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

object SSZMediaImageLoader {
    /**
     * Volatile, so the double-checked lock in getRequestManager publishes a fully built loader to
     * other threads.
     */
    @Volatile
    @JvmField
    var imageLoader: ImageLoader2? = null
    /**
     * Shared by every request manager, and only cleared and refilled inside the one-time setup.
     */
    @JvmField
    val loaders: MutableList<UriImageLoader> = ArrayList()

    @JvmStatic
    fun getRequestManager(context: Context): SSZMediaRequestManager {
        if (imageLoader == null) {
            synchronized(SSZMediaImageLoader::class.java) {
                if (imageLoader == null) {
                    val engineFactory = GlideImageLoaderProvider(
                        context.applicationContext, null
                    )
                    ImageLoaderManager.setEngineFactory(engineFactory)
                    var cacheSize: Int
                    var memoryCache: Long? = null
                    try {
                        val activityManager =
                            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        // The infix and binds tighter than !=, so this tests the large-heap bit of
                        // the flags.
                        val isLargeHeap: Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0
                        val memoryClass =
                            if (isLargeHeap) activityManager.largeMemoryClass else activityManager.memoryClass
                        // memory cache takes 1/7 of the app's memory class (MB -> bytes)
                        cacheSize = (memoryClass * 1048576L / 7L).toInt()
                    } catch (e: Throwable) {
                        MediaUtils.logError("SSZMediaImageLoader", "fail to calculate memory cache size", e)
                        cacheSize = 0
                    }
                    // A zero size from a failed lookup leaves memoryCache null, so the config
                    // passes no explicit cache size.
                    if (cacheSize > 0) {
                        memoryCache = cacheSize.toLong()
                    }
                    val config = ImageLoaderConfig(
                        null,
                        null,
                        null,
                        memoryCache,
                        null,
                        null
                    )
                    val injector: MutableMap<String, Any> = HashMap()
                    // The config reaches the loader only through this injector map, under the
                    // image_loader_config key.
                    injector["image_loader_config"] = config
                    val baseContext = BaseContextUtils.createBaseContext(
                        "com.dalveren.sz.mediasdk",
                        "mediasdk", injector
                    )
                    MediaUtils.logInfo("SSZMediaImageLoader", "baseContext != null? " + (baseContext != null))
                    imageLoader = ImageLoaderManager.get(baseContext)
                    val applicationContext = context.applicationContext
                    // Clearing first keeps the list to exactly these four loaders, in this order.
                    loaders.clear()
                    loaders.add(VideoCoverLoader())
                    loaders.add(VideoThumbnailLoader(applicationContext))
                    loaders.add(VideoFrameLoader(applicationContext))
                    loaders.add(AudioArtLoader(applicationContext))
                }
            }
        }
        // The loader is non-null once setup has run, and each call returns a new manager for the
        // given context.
        return SSZMediaRequestManager(context, imageLoader!!.with(context), loaders)
    }

    @JvmStatic
    fun isActivityDestroyed(context: Context): Boolean {
        // A context that is not an Activity is never reported as destroyed.
        return context is Activity && context.isDestroyed
    }

    enum class Priority {
        IMMEDIATE, HIGH, NORMAL, LOW
    }
}
