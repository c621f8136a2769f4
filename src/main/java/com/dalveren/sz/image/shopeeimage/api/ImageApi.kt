package com.dalveren.sz.image.shopeeimage.api

import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.transformation.Transformation
import com.dalveren.sz.image.base.Priority

/**
 * Options of one image request, applied to the image loader's request builder.
 */
interface ImageApi {
    fun centerCrop(): ImageApi
    fun centerInside(): ImageApi
    fun fitCenter(): ImageApi
    fun placeholderRes(resId: Int): ImageApi
    fun placeholder(drawable: Drawable): ImageApi
    fun errorRes(errorRes: Int): ImageApi
    fun error(drawable: Drawable): ImageApi
    fun size(width: Int, height: Int): ImageApi
    fun priority(priority: Priority): ImageApi
    fun radius(radius: Float): ImageApi
    fun duration(duration: Long): ImageApi
    fun transform(vararg transformation: Transformation): ImageApi
}
