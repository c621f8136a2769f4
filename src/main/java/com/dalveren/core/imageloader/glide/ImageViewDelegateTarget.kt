/*
 * A Glide ImageViewTarget that drives an ImageView and passes each event to an ImageViewTarget
 * delegate. The placeholder and error drawables go straight to the view before the delegate is
 * told.
 */
package com.dalveren.core.imageloader.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.transition.Transition
import com.dalveren.core.imageloader.target.ImageViewTarget
import com.dalveren.sz.mediasdk.mediautils.loader.ImageViewBitmapTarget

/**
 * use when you prefer use [ImageView] to [ImageViewTarget<T> ]
 */
class ImageViewDelegateTarget<T : Any>(val delegate: ImageViewTarget<T>, imageView: ImageView) :
    com.bumptech.glide.request.target.ImageViewTarget<T>(imageView) {

    /**
     * The superclass call passes the resource to setResource first. After that, the delegate must
     * be an ImageViewBitmapTarget and T must be Bitmap, or the casts throw.
     */
    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        super.onResourceReady(resource, transition)
        // Hands the loaded bitmap to the bitmap target's callback.
        (delegate as ImageViewBitmapTarget).callback.onBitmapReady(resource as Bitmap)
    }

    override fun setResource(resource: T?) {
        // Null is ignored, so the setResource(null) calls below never reach the delegate.
        resource?.let { delegate.setResource(it) }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        setResource(null)
        // The view gets the error drawable directly because setResource(null) left it unchanged.
        view.setImageDrawable(errorDrawable)
        delegate.onLoadFailed(errorDrawable)
    }

    override fun onLoadStarted(placeholderDrawable: Drawable?) {
        setResource(null)
        view.setImageDrawable(placeholderDrawable)
        delegate.onLoadStarted(placeholderDrawable)
    }
}
