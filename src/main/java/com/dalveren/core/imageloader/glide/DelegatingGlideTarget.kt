/*
 * Bridges a Glide Target to an ImageTarget2. When Glide asks for a size, the answer is always
 * SIZE_ORIGINAL. Load start, success and failure are passed on to the delegate, and clear and
 * lifecycle callbacks are ignored. The current request is kept in a field and also stored on the
 * delegate under the tag "glide_request", so the delegate side can reach it.
 */
package com.dalveren.core.imageloader.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Util
import com.dalveren.core.imageloader.target.ImageTarget2

class DelegatingGlideTarget<T : Any>(
    private val delegate: ImageTarget2<T>,
) : Target<T> {

    /**
     * Both dimensions are fixed at SIZE_ORIGINAL, so images load at their source size and not
     * scaled to a view.
     */
    private val targetWidth: Int = Target.SIZE_ORIGINAL
    private val targetHeight: Int = Target.SIZE_ORIGINAL

    private var request: Request? = null

    init {
        // This check passes for the current constants. It throws only if a dimension is neither
        // positive nor SIZE_ORIGINAL.
        if (!Util.isValidDimensions(targetWidth, targetHeight)) {
            throw IllegalArgumentException(
                "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " +
                    "$targetWidth and height: $targetHeight"
            )
        }
    }

    override fun getSize(cb: SizeReadyCallback) {
        // The callback is answered at once, so removeCallback never has a pending callback to
        // drop.
        cb.onSizeReady(targetWidth, targetHeight)
    }

    override fun removeCallback(cb: SizeReadyCallback) {
        // do nothing
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        delegate.onLoadStarted(placeholder)
    }

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        // The transition is dropped, so the delegate gets only the resource and no animation.
        delegate.onResourceReady(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        delegate.onLoadFailed(errorDrawable)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // do nothing
    }

    override fun onStart() {
        // do nothing
    }

    override fun onStop() {
        // do nothing
    }

    override fun onDestroy() {
        // do nothing
    }

    override fun getRequest(): Request? {
        return request
    }

    override fun setRequest(request: Request?) {
        this.request = request
        // A null request is also written to the tag, which clears what the delegate sees.
        delegate.setTag("glide_request", request)
    }
}
