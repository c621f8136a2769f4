/*
 * Draws the tooltip arrow as a filled, antialiased downward triangle with a blurred shadow. The
 * path is rebuilt whenever the bounds change, and draw only replays it. setAlpha fades the shadow
 * color together with the fill.
 */
package com.dalveren.design.tooltip.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.dalveren.design.common.dpToPx

class ArrowBubbleDrawable(context: Context, color: Int, private val shadowColor: Int) : Drawable() {
    private val shadowRadius = 6f
    private val paint = Paint().apply {
        setColor(color)
        setStyle(Paint.Style.FILL)
        isAntiAlias = true
        setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
    }
    private val path = Path()
    /**
     * The width has the shadow radius on both sides, but the height has it only once, because the
     * triangle's flat top edge sits at y = 0.
     */
    private val intrinsicWidth = context.dpToPx(12) + shadowRadius.toInt() * 2
    private val intrinsicHeight = context.dpToPx(6) + shadowRadius.toInt()

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun getIntrinsicHeight(): Int {
        return intrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return intrinsicWidth
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        bounds?.let {
            path.reset()
            // For 36×18 bounds, the vertices are (6,0), (30,0) and (18,12). The inset leaves room
            // for the shadow at the sides and at the tip.
            path.moveTo(shadowRadius, 0f)
            path.lineTo(it.width() - shadowRadius, 0f)
            path.lineTo(it.width() / 2f, it.height() - shadowRadius)
            path.close()
        }
    }

    override fun setAlpha(i: Int) {
        paint.alpha = i
        // The shadow color's own alpha is scaled by i/255 with integer math. For example, shadow
        // alpha 128 with i = 128 gives 16384 / 255 = 64.
        paint.setShadowLayer(shadowRadius, 0f, 0f, Color.argb(Color.alpha(shadowColor) * i / 255, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor)))
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Translucent because only the triangle and its shadow are painted inside the bounds.
        return PixelFormat.TRANSLUCENT
    }
}
