/*
 * Image-loader transformation that scales a bitmap to the requested width while keeping its aspect
 * ratio; the requested height only decides whether scaling runs at all.
 */
package com.dalveren.react.sdk.view.boundbox

import android.graphics.Bitmap
import com.dalveren.core.imageloader.transformation.Transformation

class FitWidthTransformation : Transformation() {
    override fun transform(resource: Any, outWidth: Int, outHeight: Int): Any {
        var source = resource as Bitmap
        // With a non-positive target width or height, the source bitmap is returned unchanged.
        if (outWidth > 0 && outHeight > 0) {
            // For outWidth 1080 and a 540x960 source, targetHeight is 1080 / 540 * 960 = 1920.
            val targetHeight = (outWidth.toFloat() / source.width * source.height).toInt()
            if (source.width != outWidth || source.height != outHeight) {
                source = Bitmap.createScaledBitmap(source, outWidth, targetHeight, true)
            }
        }
        return source
    }

    override fun id(): String {
        return "com.dalveren.react.sdk.view.boundbox.FitWidthTransformation"
    }
}
