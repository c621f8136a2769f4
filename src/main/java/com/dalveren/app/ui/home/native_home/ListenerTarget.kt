/*
 * Adapts an image loader target to a leego ImageLoaderListener for loads that have no ImageView.
 * Start, failure and success are forwarded to the listener, and failure and success also count one
 * pending load as done in NativeHomeImageLoader. On start it stores itself on a VirtualImage as
 * its request tag, and the next load for that image passes it back through setOldTarget.
 */
package com.dalveren.app.ui.home.native_home

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.target.ImageTarget
import com.dalveren.core.imageloader.target.ImageTarget2
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import com.dalveren.leego.vaf.virtualview.view.image.VirtualImage

internal class ListenerTarget(
    private val listener: ImageLoaderListener?,
    private val base: ImageBase?
) :
    ImageTarget<Drawable>() {
    // The target of the same image's previous request; the image loader reads it to replace that
    // request.
    private var previousTarget: ImageTarget2<Drawable>? = null

    @Suppress("UNCHECKED_CAST")
    fun setOldTarget(target: ImageTarget2<*>) {
        // Generic types are erased at runtime, so this cast does not check the target's resource
        // type.
        previousTarget = target as ImageTarget2<Drawable>
    }

    override fun getOldTarget(): ImageTarget2<Drawable>? = previousTarget

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        NativeHomeImageLoader.onImageDone()
        listener?.onFailure()
    }

    override fun onLoadStarted(placeholderDrawable: Drawable?) {
        super.onLoadStarted(placeholderDrawable)
        if (base != null && base is VirtualImage) {
            // The next loadRequest for this image reads this tag and hands it to the new target as
            // its old target.
            base.imgRequestTag = this
        }
        listener?.onStart()
    }

    override fun onResourceReady(resource: Drawable) {
        // The load is counted as done before the listener runs, so a listener that throws does not
        // leave the count raised.
        NativeHomeImageLoader.onImageDone()

        listener?.onSuccess(resource)
        // Animated drawables are started only after the listener has received them.
        if (resource is Animatable) {
            (resource as? Animatable)?.start()
        }
    }
}
