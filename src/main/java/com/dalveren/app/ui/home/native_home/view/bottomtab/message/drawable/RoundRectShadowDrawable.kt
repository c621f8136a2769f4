/*
 * Draws a rounded pill filled with one color and ringed by a soft shadow of another color. The
 * shape is rebuilt from the bounds in onBoundsChange and drawn in draw. setAlpha fades the fill
 * and the shadow together.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab.message.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Its state is set in the constructor, so the fill and shadow colors cannot be changed later.
 */
class RoundRectShadowDrawable(color: Int, private val shadowColor: Int) : Drawable() {

    private val shadowRadius = 6F
    private val paint = Paint()
    private val rect = RectF(0F, 0F, 0F, 0F)

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        // The offsets are zero, so the blur spreads evenly on every side.
        paint.setShadowLayer(shadowRadius, 0F, 0F, shadowColor)
    }

    override fun draw(canvas: Canvas) {
        // The corner radius is half the height, so the ends are fully round; a 100x40 bounds gives
        // a 88x28 rect with radius 14.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
    }

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        bounds?.let {
            // The rect is inset by shadowRadius on each side so the blur stays inside the bounds.
            rect.set(it.left + shadowRadius, it.top + shadowRadius, it.right - shadowRadius, it.bottom - shadowRadius)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        // The shadow alpha is scaled too; a shadow alpha of 128 at alpha 255 stays 128, and at
        // alpha 0 it becomes 0.
        paint.setShadowLayer(shadowRadius, 0F, 0F, Color.argb(Color.alpha(shadowColor) * alpha / 255, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor)))
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
