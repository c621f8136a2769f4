/*
 * Image-loader transformation that tints a bitmap with one solid color while keeping its
 * transparency.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import com.dalveren.core.imageloader.transformation.Transformation

class ColorOverlayTransformation(private val color: Int) : Transformation() {
    /**
     * The color is part of the id, so each tint color yields a distinct id.
     */
    override fun id() = "com.dalveren.app.util.ColorOverlayTransformation.$color"
    override fun transform(resource: Any?, width: Int, height: Int): Any? {
        val bitmap = resource as Bitmap
        val finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalBitmap)
        val paint = Paint()
        canvas.drawBitmap(bitmap, 0F, 0F, paint)
        // SRC_ATOP paints the color only over pixels already drawn, at their alpha, so transparent
        // areas stay clear.
        canvas.drawColor(color, PorterDuff.Mode.SRC_ATOP)
        return finalBitmap
    }
}
