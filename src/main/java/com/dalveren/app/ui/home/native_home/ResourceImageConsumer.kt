/*
 * Shows a local drawable resource whose id arrives as a number on an Rx stream; an id of 0 is
 * ignored. A given ImageView is set directly. Otherwise an ImageBase gets the drawable from its
 * holder view's resources. With neither, the id becomes an android.resource URI and is loaded
 * through NativeHomeImageLoader.
 */
package com.dalveren.app.ui.home.native_home

import android.net.Uri
import android.widget.ImageView
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.util.Size
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import io.reactivex.functions.Consumer

class ResourceImageConsumer<T>(val imageView: ImageView?, val imageBase: ImageBase?, val size: Size?, val requestId: Int, val sceneId: Int, val listener: ImageLoaderListener?): Consumer<T> {

    override fun accept(o: T) {
        var resId = (o as Number).toInt()
        if (resId != 0) {
            if (imageView != null) {
                imageView.setImageResource(resId)
            } else if (imageBase != null) {
                try {
                    imageBase.setImageDrawable(imageBase.viewCache.holderView.resources.getDrawable(resId), true)
                } catch (e: Exception) {
                }
            } else {
                val uri = Uri.parse("android.resource://" + NativeHomeImageLoader.appSession.packageName + "/" + resId)
                // The size is passed only when both dimensions are positive; otherwise the request
                // carries no target size.
                NativeHomeImageLoader.loadRequest(if (size != null && size.width > 0 && size.height > 0) ImageRequest(uri, size.width, size.height) else ImageRequest(uri), imageView, requestId, sceneId, listener, imageBase)
            }
        }
    }
}
