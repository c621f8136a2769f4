package com.dalveren.react.modules.imageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.dalveren.react.modules.imageview.drawable.RoundedDrawable

/**
 * The image view under the React image view: it clips its image to rounded corners (one radius
 * for all, or one per corner), draws a border over it and paints the corners outside the rounded
 * shape with the overlay colour. Once the background state is applied, backgrounds are wrapped as
 * RoundedDrawable and get the same corners and border.
 */
open class BaseImageView(context: Context) : AppCompatImageView(context) {
    /** The radius of every corner without a radius of its own, in px. */
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            updateRadii()
            rebuildBorder(false)
            invalidate()
        }

    /** Per-corner radii in px (top left, top right, bottom right, bottom left); NaN takes cornerRadius. */
    val borderRadii = FloatArray(4) { Float.NaN }

    /** True once a background was set on the view. */
    var backgroundSet = false

    var tileModeX: Shader.TileMode = Shader.TileMode.CLAMP
        set(value) {
            field = value
            applyTileModes()
        }

    var tileModeY: Shader.TileMode = Shader.TileMode.CLAMP
        set(value) {
            field = value
            applyTileModes()
        }

    /** Whether an animated image (a GIF) plays; otherwise it shows still. */
    var forceDisplayGif = false
        set(value) {
            field = value
            applyAnimation(drawable)
        }

    private val radii = FloatArray(4)
    private val pathRadii = FloatArray(8)
    private val clipPath = Path()
    private val overlayPath = Path()
    private val rect = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var borderWidth = 0f
    private var borderColor = Color.BLACK
    private var roundBackground = false

    /** Works out each corner's radius from its own radius or else cornerRadius. */
    fun updateRadii() {
        for (i in 0 until 4) {
            radii[i] = if (borderRadii[i].isNaN()) cornerRadius else borderRadii[i]
            pathRadii[2 * i] = radii[i]
            pathRadii[2 * i + 1] = radii[i]
        }
    }

    /**
     * Hands the corners and border to the rounded background; with relayout the view is laid out
     * again as well.
     */
    fun rebuildBorder(relayout: Boolean) {
        (background as? RoundedDrawable)?.let {
            it.setCornerRadii(radii[0], radii[1], radii[2], radii[3])
            it.setBorderWidth(borderWidth)
            it.setBorderColor(borderColor)
        }
        borderPaint.strokeWidth = borderWidth
        borderPaint.color = borderColor
        if (relayout) requestLayout()
    }

    /** With round set, backgrounds set from now on are wrapped with rounded corners and the border. */
    fun applyBackgroundState(round: Boolean) {
        roundBackground = round
    }

    open fun setBorderWidth(borderWidth: Float) {
        this.borderWidth = borderWidth
        rebuildBorder(false)
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderColor = color
        rebuildBorder(false)
        invalidate()
    }

    fun setOverlayColor(color: Int) {
        overlayPaint.color = color
        invalidate()
    }

    @Deprecated("Deprecated in Java")
    override fun setBackgroundDrawable(background: Drawable?) {
        val drawable = if (roundBackground) RoundedDrawable.DrawableWrapper.wrap(background) else background
        super.setBackgroundDrawable(drawable)
        if (roundBackground) rebuildBorder(false)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        applyTileModes()
        applyAnimation(drawable)
    }

    private fun applyTileModes() {
        val bitmapDrawable = drawable as? BitmapDrawable ?: return
        bitmapDrawable.setTileModeXY(tileModeX, tileModeY)
        invalidate()
    }

    private fun applyAnimation(drawable: Drawable?) {
        val animatable = drawable as? Animatable ?: return
        if (forceDisplayGif) animatable.start() else animatable.stop()
    }

    private fun hasCorners(): Boolean = radii.any { it > 0f }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        if (!hasCorners()) {
            super.onDraw(canvas)
        } else {
            clipPath.reset()
            clipPath.addRoundRect(rect, pathRadii, Path.Direction.CW)
            val saved = canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restoreToCount(saved)
            if (Color.alpha(overlayPaint.color) != 0) {
                overlayPath.reset()
                overlayPath.addRoundRect(rect, pathRadii, Path.Direction.CW)
                overlayPath.fillType = Path.FillType.INVERSE_WINDING
                canvas.drawPath(overlayPath, overlayPaint)
            }
        }
        if (borderWidth > 0f) {
            val inset = borderWidth / 2
            val borderRect = RectF(inset, inset, width - inset, height - inset)
            val borderRadii = FloatArray(8) { (pathRadii[it] - inset).coerceAtLeast(0f) }
            val path = Path()
            path.addRoundRect(borderRect, borderRadii, Path.Direction.CW)
            canvas.drawPath(path, borderPaint)
        }
    }
}
