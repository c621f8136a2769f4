/*
 * Draws a small downward-pointing triangle with a soft shadow, sized for a 12x6 dp shape plus room
 * for the blur. onBoundsChange rebuilds the path from the bounds' size, and draw fills it.
 * setAlpha fades the fill and the shadow together.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab.message.drawable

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

class TriangleShadowDrawable(context: Context, color: Int, private val shadowColor: Int) : Drawable() {
    private val shadowRadius = 6F
    private val paint = Paint()
    private val path = Path()

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.setShadowLayer(shadowRadius, 0F, 0F, shadowColor)
    }

    /**
     * shadowRadius is added on both sides of the width but only once to the height, because the
     * triangle's top edge sits at y=0.
     */
    private val intrinsicWidthPx = context.dpToPx(12) + shadowRadius.toInt() * 2
    private val intrinsicHeightPx = context.dpToPx(6) + shadowRadius.toInt()

    override fun getIntrinsicWidth(): Int = intrinsicWidthPx

    override fun getIntrinsicHeight(): Int = intrinsicHeightPx

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    /**
     * The path uses only the bounds' width and height, not their left and top, so its points are
     * relative to the canvas origin.
     */
    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        bounds?.let { rect ->
            path.reset()
            path.moveTo(shadowRadius, 0F)
            path.lineTo(rect.width() - shadowRadius, 0F)
            // For 36x18 bounds, the points are (6,0), (30,0) and (18,12): the tip is centered and
            // lifted by shadowRadius.
            path.lineTo(rect.width() / 2F, rect.height() - shadowRadius)
            path.close()
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        // The shadow alpha scales with alpha; for example, a shadow alpha of 200 at alpha 128
        // gives 100.
        paint.setShadowLayer(shadowRadius, 0F, 0F, Color.argb(Color.alpha(shadowColor) * alpha / 255, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor)))
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
