package com.dalveren.core.imageloader.target

import android.widget.ImageView

/**
 * @param T - Type of an image resource
 */
abstract class ImageViewTarget<T>(imageView: ImageView) : ViewTarget<ImageView, T>(imageView){
    /**
     * Subclasses decide how a resource of type T is applied to the view.
     */
    abstract fun setResource(resource: T)
}
