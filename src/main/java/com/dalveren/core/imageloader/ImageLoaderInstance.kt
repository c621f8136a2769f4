/*
 * Wraps one engine for one ComponentContext; ImageLoaderManager caches one instance per context
 * id.
 */
package com.dalveren.core.imageloader

import android.content.Context
import com.dalveren.core.context.ComponentContext

class ImageLoaderInstance(private val loaderEngine: ImageLoader3, val baseContext: ComponentContext) : ImageLoader2 {

    override fun release() {
        loaderEngine.resumeRequests()
    }

    override fun clearMemoryCache() {
        loaderEngine.clearMemory()
    }

    /**
     * Each call builds a new RequestManager bound to the base context, the given Android context
     * and the shared engine.
     */
    override fun with(context: Context): RequestManager {
        return RequestManager(baseContext, context, loaderEngine)
    }
}
