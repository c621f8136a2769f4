/*
 * Image-loader transformation that crops a bitmap to a circle sized to the target. When showLabel
 * is true, it also darkens the lower third inside the circle and draws text there in white.
 */
package com.dalveren.sz.bizcommon.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.core.imageloader.transformation.Transformation

class CircleCropTransformation(private val showLabel: Boolean) : Transformation() {

    override fun id(): String {
        return "transform_circle_crop"
    }

    override fun transform(source: Any?, targetWidth: Int, targetHeight: Int): Any? {
        // The output is always a new ARGB_8888 bitmap of the target size. The source is drawn
        // unscaled at the origin, so a larger source is cut off at the right and bottom, and a
        // non-Bitmap source throws ClassCastException.
        val resultBitmap: Bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val path = Path()
        val center = targetWidth.toFloat() / 2f
        val centerY = targetHeight.toFloat() / 2f
        path.addCircle(
            center,
            centerY,
            (if (targetWidth > targetHeight) targetHeight else targetWidth) / 2f,
            Path.Direction.CCW
        )
        val canvas = Canvas(resultBitmap)
        canvas.clipPath(path)
        canvas.drawBitmap(source as Bitmap, 0f, 0f, null)
        if (showLabel) {
            val paint = Paint()
            paint.isAntiAlias = true
            val rect = Rect(0,
                (targetHeight * 0.667).toInt(), targetWidth, targetHeight)
            paint.color = AppKitTools.getColor(R.color.black_55)
            // SRC_ATOP paints only over existing pixels, and the clip path still applies, so the
            // band stays inside the circle on top of the image.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            canvas.drawRect(rect, paint)
            val textPaint = Paint()
            textPaint.flags = Paint.ANTI_ALIAS_FLAG
            textPaint.color = Color.WHITE
            textPaint.textSize = AppKitTools.getDimension(R.dimen.sp12).toFloat()
            canvas.drawText(
                "",
                (targetWidth.toFloat() - textPaint.measureText("", 0, 0)) / 2,
                targetHeight.toFloat() * 0.9f,
                textPaint
            )
        }
        return resultBitmap
    }
}
