/*
 * Provides request managers backed by an ImageLoader2 from ImageLoaderManager. Construction
 * registers a Glide-based engine factory. The loader is then fetched lazily from the config on
 * first use, so the factory is registered before any lookup. Each with overload wraps its host in
 * a new request manager that shares this loader.
 */
package com.dalveren.sz.image.shopeeimage

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.glide.GlideImageLoaderProvider
import com.dalveren.sz.image.RequestManager
import com.dalveren.sz.image.RequestManagerProvider

class ShopeeLoader(private val appContext: Context, private val config: ComponentContext): RequestManagerProvider {

    /**
     * Because it is lazy, one ImageLoader2 is fetched per instance and reused by every with call.
     */
    val imageLoader: ImageLoader2 by lazy {
        ImageLoaderManager.get(config)
    }

    init {
        ImageLoaderManager.setEngineFactory(GlideImageLoaderProvider(appContext, null))
    }
    override fun with(context: Context): RequestManager {
        return ShopeeRequestManager(appContext,context,imageLoader)
    }

    fun with(fragmentActivity: FragmentActivity): RequestManager {
        return ShopeeRequestManager(appContext,fragmentActivity,imageLoader)
    }

    fun with(fragment: Fragment): RequestManager {
        return ShopeeRequestManager(appContext,fragment,imageLoader)
    }

    fun with(view: View): RequestManager {
        return ShopeeRequestManager(appContext,view,imageLoader)
    }

    fun with(activity: Activity): RequestManager {
        return ShopeeRequestManager(appContext,activity,imageLoader)
    }

}
