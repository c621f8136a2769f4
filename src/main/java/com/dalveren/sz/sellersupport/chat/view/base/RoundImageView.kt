package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose picture is clipped to a rectangle with rounded corners; each corner has its
 * own radius in pixels (0, square, by default).
 */
open class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    // top-left, top-right, bottom-right, bottom-left; x and y radius each
    private val radii = FloatArray(8)
    private val clipPath = Path()
    private val bounds = RectF()

    fun setCornerTopLeftRadius(radius: Float) {
        radii[0] = radius
        radii[1] = radius
        invalidate()
    }

    fun setCornerTopRightRadius(radius: Float) {
        radii[2] = radius
        radii[3] = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
