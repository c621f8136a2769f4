/*
 * An image transformation that tints a bitmap with one color while keeping its shape.
 */
package com.dalveren.pluginaccount.core.imageloader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import com.dalveren.core.imageloader.transformation.Transformation

class ColorOverlayTransformation(private val overlayColor: Int) : Transformation() {
    /**
     * The color is part of the key, so results with different overlay colors are cached apart.
     */
    private val cacheKey = "com.dalveren.app.util.ColorOverlayTransformation.$overlayColor"

    override fun id(): String = cacheKey

    override fun transform(resource: Any, width: Int, height: Int): Any {
        val bitmap = resource as Bitmap
        // The output has the requested size; the source is drawn unscaled at the top-left corner.
        val outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outBitmap)
        val paint = Paint()
        val mode = PorterDuff.Mode.SRC_IN
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        // SRC_ATOP paints the color only over pixels already drawn, so transparent areas stay
        // transparent.
        canvas.drawColor(overlayColor, PorterDuff.Mode.SRC_ATOP)
        return outBitmap
    }
}
