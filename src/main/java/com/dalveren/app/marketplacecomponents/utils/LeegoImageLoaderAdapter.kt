/*
 * Routes Leego's image loading requests to NativeHomeImageLoader.loadWithFallback. bindImage loads
 * into the ImageBase's native view when that view is an ImageView and reports through an
 * ImageBaseListener. getBitmap loads with no target view and forwards results to the given Leego
 * listener.
 */
package com.dalveren.app.marketplacecomponents.utils

import android.widget.ImageView
import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader
import com.dalveren.app.ui.home.native_home.engine.ImageBaseListener
import com.dalveren.app.ui.home.native_home.engine.ImageLoaderCallbackListener
import com.dalveren.leego.util.Size
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase

/**
 * Adapts Leego's image loader to the native home image loader.
 */
class LeegoImageLoaderAdapter : ImageLoader.IImageLoaderAdapter {

    override fun bindImage(url: String?, uri: String?, cacheImageBizType: String?, vBase: ImageBase?, width: Int, height: Int) {
        // A size is passed only when both dimensions are positive, so 300 by 0 sends null rather
        // than a zero-sized request.
        val size = if (width > 0 && height > 0) Size(width, height) else null
        // A native view that is not an ImageView becomes null through the safe cast instead of
        // throwing.
        NativeHomeImageLoader.loadWithFallback(
            url,
            vBase?.nativeView as? ImageView,
            uri,
            cacheImageBizType,
            size,
            ImageBaseListener(vBase),
            vBase,
        )
    }

    override fun getBitmap(url: String?, uri: String?, cacheImageBizType: String?, width: Int, height: Int, listener: ImageLoader.Listener) {
        val size = if (width > 0 && height > 0) Size(width, height) else null
        NativeHomeImageLoader.loadWithFallback(
            url,
            null,
            uri,
            cacheImageBizType,
            size,
            ImageLoaderCallbackListener(listener),
            null,
        )
    }

}
