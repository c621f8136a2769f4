package com.dalveren.design.tooltip.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The bubble's rounded background, with a soft shadow around it.
 */
class RoundRectDrawable(backgroundColor: Int, shadowColor: Int) : Drawable() {
    private val shadowRadius = 6f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor
        setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
    }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        rect.set(
            bounds.left + shadowRadius, bounds.top + shadowRadius,
            bounds.right - shadowRadius, bounds.bottom - shadowRadius
        )
        val radius = rect.height() / 2f
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun getAlpha(): Int = paint.alpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
