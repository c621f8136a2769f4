/*
 * Creates and caches one ImageLoaderInstance per ComponentContext id, using an engine factory that
 * must be set before the first get. Listener and monitor lists are copy-on-write, so they can be
 * iterated while entries are added or removed.
 */
package com.dalveren.core.imageloader

import com.dalveren.core.context.ComponentContext
import java.util.concurrent.CopyOnWriteArrayList

object ImageLoaderManager {

    @Volatile
    private lateinit var engineFactory: ImageLoaderProvider
    var diskCacheInfo: DiskCacheInfo? = null
    var hook: ImageLoadMarker? = null
    private val instances = HashMap<String, ImageLoaderInstance?>()

    val listeners = CopyOnWriteArrayList<RequestLifecycleListener>()

    /** Told about every load into an ImageView. */
    val monitor = CopyOnWriteArrayList<ImagePerformanceListener>()

    /**
     * Only the first factory is kept and later calls are ignored; the check runs once before and
     * once inside the lock.
     */
    @JvmStatic
    fun setEngineFactory(engineFactory: ImageLoaderProvider) {
        if (!this::engineFactory.isInitialized) {
            synchronized(this) { // Synchronize on the singleton instance
                if (!this::engineFactory.isInitialized) {
                    this.engineFactory = engineFactory
                }
            }
        }
    }

    @JvmStatic
    operator fun get(context: ComponentContext): ImageLoaderInstance {
        if (!this::engineFactory.isInitialized) {
            throw IllegalStateException("ImageLoader need to initialize first")
        }

        return synchronized(ImageLoaderManager::class.java) {
            // A missing entry, or one of another type, makes the as? cast give null, and the
            // factory then gets a null config.
            instances[context.id] ?: run {
                val config: ImageLoaderConfig? = context.configMap["image_loader_config"] as? ImageLoaderConfig
                val engine = engineFactory.createImageLoader(config, context)
                ImageLoaderInstance(engine, context).also { instances[context.id] = it }
            }
        }
    }
}
