/*
 * Fluent base for image request builders. Each setter stores one option and returns the builder as
 * its concrete subtype, so calls chain without casts.
 */
package com.dalveren.sz.image.base

import android.graphics.drawable.Drawable
import com.dalveren.sz.image.ImageTransformation

/**
 * T must be the subclass itself, because every setter casts this to T without a check.
 */
abstract class BaseBuilder<T: BaseBuilder<T>> {

    var placeholder: Drawable? = null
    var errorDrawable: Drawable? = null
    var scaleType: ScaleType? = null
    var overrideWidth: Int? = null
    var overrideHeight: Int? = null
    var transformations = mutableListOf<ImageTransformation>()
    var transformation: ImageTransformation? = null


    fun centerCrop(): T {
        scaleType = ScaleType.CENTER_CROP
        return this as T
    }


    fun error(errorDrawable: Drawable): T {
        this.errorDrawable = errorDrawable
        return this as T
    }

    fun placeholder(placeholder: Drawable): T {
        this.placeholder = placeholder
        return this as T
    }

    /**
     * Both sizes are set together; the request manager applies a pixel size only when width and
     * height are both non-null.
     */
    fun override(width: Int,height: Int): T {
        overrideWidth = width
        overrideHeight = height
        return this as T
    }

    fun transform(transformation: ImageTransformation): T {
        this.transformation = transformation
        return this as T
    }
}
