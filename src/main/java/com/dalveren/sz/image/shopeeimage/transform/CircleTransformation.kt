/*
 * Circle-crops a Bitmap by delegating to a CircleCropTransform and falls back to a second
 * Transformation when that gives null. It returns the input bitmap when neither gives a result or
 * anything throws.
 */
package com.dalveren.sz.image.shopeeimage.transform

import android.graphics.Bitmap
import com.dalveren.core.imageloader.transformation.Transformation
import com.dalveren.sz.image.ImageTransformation
import com.dalveren.sz.image.transform.CircleCropTransform

class CircleTransformation @JvmOverloads constructor(
    var source: ImageTransformation? = null,
    var fallback: Transformation? = null
) : Transformation() {

    var description = if (source == null) "" else "CircleTransformation()"

    override fun id(): String {
        return description
    }

    override fun transform(resource: Any, width: Int, height: Int): Any {
        var result: Bitmap? = try {
            // A source that is not a CircleCropTransform throws a ClassCastException here, and the
            // catch below returns the input unchanged.
            val sourceObj = (source as CircleCropTransform?)?.cropToCircle(resource as Bitmap, width, height, 2) as Bitmap?
            if (sourceObj != null) {
                sourceObj
            } else {
                fallback?.let {
                    it.transform(resource as Bitmap, width, height) as Bitmap?
                }
            }
        } catch (t: Throwable) {
            resource as Bitmap
        }

        return result ?: resource as Bitmap
    }
}
