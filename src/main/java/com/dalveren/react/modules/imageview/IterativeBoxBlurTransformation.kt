/*
 * Scales a Bitmap to the requested size and blurs it in place with the native iterative box blur,
 * run `iterations` times at `radius`. The id joins the class name, radius and iterations, so a
 * radius-5 blur with 3 passes and one with 2 passes never share a cache key.
 */
package com.dalveren.react.modules.imageview

import android.graphics.Bitmap
import android.graphics.Bitmap.Config
import android.os.Build
import com.facebook.imagepipeline.nativecode.NativeBlurFilter
import com.dalveren.core.imageloader.transformation.Transformation

class IterativeBoxBlurTransformation(
    private val radius: Int,
    private val iterations: Int = 3
) : Transformation() {

    private val cacheKey =
        "${IterativeBoxBlurTransformation::class.java.name}.$radius.$iterations"

    override fun id(): String {
        return cacheKey
    }

    override fun transform(resource: Any?, width: Int, height: Int): Any {
        resource as Bitmap
        val scaledBitmap = Bitmap.createScaledBitmap(resource, width, height, false)

        // only mutable bitmap can be blurred
        if (scaledBitmap != resource && scaledBitmap.isMutable) {
            NativeBlurFilter.iterativeBoxBlur(scaledBitmap, iterations, radius)
            return scaledBitmap
        }

        // Reached when scaling returned the input itself or an immutable bitmap, so a mutable copy
        // is blurred instead; HARDWARE bitmaps are copied as ARGB_8888.
        val bitmap = scaledBitmap.copy(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && scaledBitmap.config == Config.HARDWARE) {
                Config.ARGB_8888
            } else {
                scaledBitmap.config
            }, true
        )
        NativeBlurFilter.iterativeBoxBlur(bitmap, iterations, radius)
        return bitmap
    }
}
