package com.dalveren.react.modules.imageview.drawable

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Draws a bitmap stretched over its bounds inside a rounded rectangle (one radius per corner),
 * with a border of the given width and colours drawn along the inside of the edge.
 */
class RoundedBitmapDrawable(val bitmap: Bitmap) : Drawable(), RoundedDrawable {
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val radii = FloatArray(8)
    private val path = Path()
    private val rect = RectF()
    private val shaderMatrix = Matrix()
    private var borderWidth = 0f
    private var borderColors: ColorStateList = ColorStateList.valueOf(Color.BLACK)

    init {
        bitmapPaint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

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

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        shaderMatrix.setScale(
            bounds.width().toFloat() / bitmap.width.coerceAtLeast(1),
            bounds.height().toFloat() / bitmap.height.coerceAtLeast(1)
        )
        shaderMatrix.postTranslate(bounds.left.toFloat(), bounds.top.toFloat())
        bitmapPaint.shader.setLocalMatrix(shaderMatrix)
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        RoundedPaths.roundRect(path, rect, radii)
        canvas.drawPath(path, bitmapPaint)
        RoundedPaths.drawBorder(canvas, rect, radii, borderWidth, borderPaint)
    }

    override fun isStateful(): Boolean = borderColors.isStateful

    override fun onStateChange(state: IntArray): Boolean {
        val color = borderColors.getColorForState(state, Color.TRANSPARENT)
        if (color == borderPaint.color) return false
        borderPaint.color = color
        return true
    }

    override fun getIntrinsicWidth(): Int = bitmap.width

    override fun getIntrinsicHeight(): Int = bitmap.height

    override fun setAlpha(alpha: Int) {
        bitmapPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bitmapPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
