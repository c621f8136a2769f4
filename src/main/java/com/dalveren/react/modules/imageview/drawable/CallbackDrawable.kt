package com.dalveren.react.modules.imageview.drawable

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * Rounds a drawable that draws itself over time (an animation, or one that calls back to be
 * redrawn): each frame of the wrapped drawable is clipped to the rounded rectangle of the bounds,
 * then the border is drawn; start and stop go to the wrapped animation.
 */
class CallbackDrawable(drawable: Drawable) : DrawableWrapper(drawable), RoundedDrawable, Animatable {
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val radii = FloatArray(8)
    private val path = Path()
    private val rect = RectF()
    private var borderWidth = 0f
    private var borderColors: ColorStateList = ColorStateList.valueOf(Color.BLACK)

    override fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        RoundedPaths.fillRadii(radii, topLeft, topRight, bottomRight, bottomLeft)
        invalidateSelf()
    }

    override fun setBorderWidth(borderWidth: Float) {
        this.borderWidth = borderWidth
        borderPaint.strokeWidth = borderWidth
        invalidateSelf()
    }

    override fun setBorderColor(color: Int) {
        setBorderColors(ColorStateList.valueOf(color))
    }

    override fun setBorderColors(colors: ColorStateList?) {
        borderColors = colors ?: ColorStateList.valueOf(Color.TRANSPARENT)
        borderPaint.color = borderColors.getColorForState(state, Color.TRANSPARENT)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        RoundedPaths.roundRect(path, rect, radii)
        val saved = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(saved)
        RoundedPaths.drawBorder(canvas, rect, radii, borderWidth, borderPaint)
    }

    override fun start() {
        (drawable as? Animatable)?.start()
    }

    override fun stop() {
        (drawable as? Animatable)?.stop()
    }

    override fun isRunning(): Boolean = (drawable as? Animatable)?.isRunning ?: false
}
