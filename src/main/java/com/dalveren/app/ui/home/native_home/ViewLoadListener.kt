/*
 * Listens to loads bound directly to an ImageView. On failure or success it marks one pending load
 * as done in NativeHomeImageLoader, then reports the outcome to every monitor, with a null data
 * source and false on failure.
 */
package com.dalveren.app.ui.home.native_home

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dalveren.core.imageloader.DataSource
import com.dalveren.core.imageloader.LoadListener
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase

internal class ViewLoadListener(private val view: ImageView, private val base: ImageBase?) : LoadListener<Drawable> {
    override fun onException(e: Exception?, model: Any?, isFirstResource: Boolean): Boolean {
        NativeHomeImageLoader.onImageDone()

        NativeHomeImageLoader.dataStore.forEach {
            it.onImageLoaded(view, base, model, null, false)
        }
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any?, dataSource: DataSource, isFirstResource: Boolean) {
        NativeHomeImageLoader.onImageDone()

        NativeHomeImageLoader.dataStore.forEach {
            it.onImageLoaded(view, base, model, dataSource, true)
        }
    }
}
