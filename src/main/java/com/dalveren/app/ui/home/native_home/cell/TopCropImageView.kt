package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An image view that, after [setTopCrop], scales its image to its width and keeps the image's
 * top: what does not fit is cut off at the bottom.
 */
class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    private var topCrop = false

    fun setTopCrop() {
        topCrop = true
        scaleType = ScaleType.MATRIX
        applyTopCrop()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (topCrop) applyTopCrop()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (topCrop) applyTopCrop()
    }

    private fun applyTopCrop() {
        val drawable = drawable ?: return
        val drawableWidth = drawable.intrinsicWidth
        val viewWidth = width - paddingLeft - paddingRight
        if (drawableWidth <= 0 || viewWidth <= 0) return
        val scale = viewWidth.toFloat() / drawableWidth
        imageMatrix = Matrix().apply { setScale(scale, scale) }
    }
}
