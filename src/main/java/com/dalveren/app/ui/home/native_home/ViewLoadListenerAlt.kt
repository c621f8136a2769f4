/*
 * Reports load outcomes to every monitor for target-based loads, where the view may be null.
 * Unlike ViewLoadListener it does not call onImageDone, because the ListenerTarget on the same
 * request already does.
 */
package com.dalveren.app.ui.home.native_home

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dalveren.core.imageloader.DataSource
import com.dalveren.core.imageloader.LoadListener
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase

internal class ViewLoadListenerAlt(private val view: ImageView?, private val base: ImageBase?) : LoadListener<Drawable> {
    override fun onException(e: Exception?, model: Any?, isFirstResource: Boolean): Boolean {
        NativeHomeImageLoader.dataStore.forEach {
            it.onImageLoaded(view, base, model, null, false)
        }
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any?, dataSource: DataSource, isFirstResource: Boolean) {
        NativeHomeImageLoader.dataStore.forEach {
            it.onImageLoaded(view, base, model, dataSource, true)
        }
    }
}
