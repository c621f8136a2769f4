/*
 * Fills everything outside a rectangular hole with maskPaint's colour, leaving the area between
 * maskLeft, maskTop, maskRight and maskBottom undrawn. Nothing is drawn until all four edges have
 * been set from their NaN defaults.
 */
package com.dalveren.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.dalveren.ar.R

internal class ViewfinderMaskView(context: Context) : View(context, null, 0) {

    val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.viewfinder_mask)
        style = Paint.Style.FILL
    }

    var maskRight = Float.NaN

    var maskTop = Float.NaN

    var maskLeft = Float.NaN

    var maskBottom = Float.NaN

    private val hasMaskPosition
        get() = !maskRight.isNaN() && !maskTop.isNaN() && !maskLeft.isNaN() && !maskBottom.isNaN()

    override fun onDraw(canvas: Canvas) {
        if (hasMaskPosition && canvas != null) {
            // The four bands wind around the hole (top, right, bottom, left), each running from a
            // canvas edge to one hole edge, so together they cover the outside exactly once when
            // left < right and top < bottom.
            canvas.drawRect(0f, 0f, maskRight, maskTop, maskPaint)
            canvas.drawRect(maskRight, 0f, canvas.width.toFloat(), maskBottom, maskPaint)
            canvas.drawRect(maskLeft, maskBottom, canvas.width.toFloat(), canvas.height.toFloat(), maskPaint)
            canvas.drawRect(0f, maskTop, maskLeft, canvas.height.toFloat(), maskPaint)
        }
    }
}
