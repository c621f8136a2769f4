/*
 * Lazily builds one image loader from the plugin context on the first call and returns that cached
 * instance afterwards; the plugin context must already be set.
 */
package com.dalveren.feeds.mediapick.util

import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.feeds.mediapick.RatingHolder

object ImageLoaderHolder {

    private var imageLoader: ImageLoader2? = null

    fun getImageLoader(): ImageLoader2 {
        if (imageLoader == null) {
            imageLoader = ImageLoaderManager.get(RatingHolder.pluginContext!!)
        }
        return imageLoader!!
    }
}
