/*
 * Adapts the ImageApi fluent calls onto a core image-loader RequestBuilder held in request. Each
 * call either sets a field on it or replaces it with the builder's own return value, then returns
 * this same object so calls chain. When no RequestManager is present, every call returns at once.
 * A null request stays null through every setter, so chains never fail but also change nothing.
 */
package com.dalveren.sz.image.shopeeimage.imp

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LifecycleOwner
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.RequestManager
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.core.imageloader.transformation.Transformation
import com.dalveren.sz.image.base.Priority
import com.dalveren.sz.image.shopeeimage.api.ImageApi

class ImageRequestBuilder(
    context: Context?,
    var loader: RequestManager?,
    val lifecycleOwner: LifecycleOwner?
) :
    ImageApi {

    /**
     * Filled by ImageRequestHolder from RequestManager.newRequest() only when a loader exists;
     * otherwise it stays null.
     */
    var request: RequestBuilder<Any>? = null
    override fun centerCrop(): ImageApi {
        // Guard shared by every setter: without a loader the call does nothing but still returns
        // this, so a chain keeps going.
        loader ?: return this
        request = request?.apply { scaleType = ScaleType.CENTER_CROP }
        return this
    }

    override fun centerInside(): ImageApi {
        loader ?: return this
        request = request?.apply { scaleType = ScaleType.CENTER_INSIDE }
        return this
    }

    override fun placeholderRes(resId: Int): ImageApi {
        loader ?: return this
        request = request?.placeholder(resId)
        return this
    }

    override fun placeholder(drawable: Drawable): ImageApi {
        loader ?: return this
        request = request?.apply { placeholderDrawable = drawable }
        return this
    }

    override fun fitCenter(): ImageApi {
        loader ?: return this
        request = request?.apply { scaleType = ScaleType.FIT_CENTER }
        return this
    }

    override fun size(width: Int, height: Int): ImageApi {
        loader ?: return this
        request = request?.override(width, height)
        return this
    }

    override fun errorRes(errorRes: Int): ImageApi {
        loader ?: return this
        request = request?.error(errorRes)
        return this
    }

    override fun error(drawable: Drawable): ImageApi {
        loader ?: return this
        request = request?.apply { this.error(drawable) }
        return this
    }

    override fun priority(priority: Priority): ImageApi {
        loader ?: return this

        // map from SSZimage Priority to ImageLoader2 Priority
        val priLoader: com.dalveren.core.imageloader.Priority = when (priority) {
            // For example, HIGHEST becomes the loader's HIGH, NORMAL stays NORMAL, and every other
            // value falls through to LOW.
            Priority.HIGHEST -> com.dalveren.core.imageloader.Priority.HIGH
            Priority.NORMAL -> com.dalveren.core.imageloader.Priority.NORMAL
            else -> com.dalveren.core.imageloader.Priority.LOW
        }

        request = request?.apply { this.priority(priLoader) }
        return this
    }

    override fun radius(radius: Float): ImageApi {
        loader ?: return this
        request = request?.apply { this.retries(radius.toInt()) }
        return this
    }

    override fun duration(duration: Long): ImageApi {
        loader ?: return this
        // The duration is forwarded unchanged as the request timeout.
        request = request?.timeout(duration)
        return this
    }

    override fun transform(vararg transformation: Transformation): ImageApi {
        loader ?: return this
        // The spread operator passes the array on as varargs, so a call with no transformations
        // forwards none.
        request = request?.apply { this.transform(*transformation) }
        return this
    }
}
