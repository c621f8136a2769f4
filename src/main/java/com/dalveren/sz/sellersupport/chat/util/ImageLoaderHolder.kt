package com.dalveren.sz.sellersupport.chat.util

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.ImageLoader
import com.dalveren.core.imageloader.ImageLoaderManager

object ImageLoaderHolder {
    // Must be assigned before the image loader is first used
    lateinit var baseContext: ComponentContext

    /**
     * Built once on first access, so later changes to baseContext have no effect on it.
     */
    val imageLoader: ImageLoader by lazy {
        ImageLoaderManager.get(baseContext)
    }
}
