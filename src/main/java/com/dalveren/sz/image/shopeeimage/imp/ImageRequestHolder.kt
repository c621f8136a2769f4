/*
 * Keeps the loader, lifecycle owner and app context for image loads, and lazily builds a single
 * ImageRequestBuilder that every read of request returns. These fields must be set before the
 * first read, because the builder copies them only then.
 */
package com.dalveren.sz.image.shopeeimage.imp

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.RequestManager

class ImageRequestHolder(appContext: Context, mLoader: ImageLoader2) {

    var appContext: Context? = null
    val imageLoader: ImageLoader2
    var lifecycleOwner: LifecycleOwner? = null
    var loader: RequestManager? = null
    private var requestCache: ImageRequestBuilder? = null

    init {
        imageLoader = mLoader
    }

    val request: ImageRequestBuilder get() {
        if (requestCache == null) {
            val currentLoader = loader
            val newReq =
                ImageRequestBuilder(appContext, currentLoader, lifecycleOwner)
            if (currentLoader != null) {
                newReq.request = currentLoader.newRequest() as RequestBuilder<Any>
            }
            requestCache = newReq
        }
        // Inside apply, loader and request are the cached builder's own members, so
        // skipMemoryCache(false) is applied again on every read when that builder has a loader.
        requestCache?.apply {
            if (loader != null) {
                request = request?.apply { skipMemoryCache(false) }
            }
        }
        return requestCache!!
    }
}
