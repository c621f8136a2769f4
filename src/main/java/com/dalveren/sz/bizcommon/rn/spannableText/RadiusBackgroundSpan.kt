/*
 * Replaces a run of text with a filled pill with rounded ends that holds an optional bitmap icon
 * followed by the text, using the span's own colors and text size. getSize measures the pill and
 * stores the width and radius in fields, and draw reads them, so draw depends on getSize having
 * run first for this span. The icon size and padding are fixed once, at construction.
 */
package com.dalveren.sz.bizcommon.rn.spannableText

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.facebook.react.views.text.ReactSpan
import com.dalveren.sdk.dp
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.sz.bizcommon.logger.AppLogger

open class RadiusBackgroundSpan(private val backgroundColor: Int, private val textColor: Int, private val textSize: Float, private val icon: Bitmap?) : ReplacementSpan(), ReactSpan {
    private var width = 0
    private var radius = 0f
    private var padding = 0f
    private var bounds: RectF? = null
    private var iconWidth = 0f
    private var iconHeight = 0f

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val textSizeBackup = paint.textSize
        paint.textSize = textSize

        // The font height includes 4px of extra room. The radius is half of that, so each end of
        // the pill is a semicircle.
        val fontHeight = paint.descent() + 4f - paint.ascent()
        radius = fontHeight / 2
        // The width is the text width, plus one radius on each side, plus the icon width. For
        // example, text 60px wide with a 20px font height and no icon gives 60 + 20 = 80.
        width = (paint.measureText(text, start, end) + (radius * 2f + iconWidth)).toInt()

        // The paint is shared with the rest of the text, so its original size is put back before
        // returning.
        paint.textSize = textSizeBackup
        return width
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        try {
            val colorBackup = paint.color
            val textSizeBackUp = paint.textSize
            paint.color = backgroundColor
            paint.isAntiAlias = true
            paint.textSize = textSize
            val rectTop = y + paint.ascent() - 4f
            val rectRight = x + width - padding
            val rectBottom = y + paint.descent() + padding - 6f
            // A single RectF is reused across draws; after the first draw it is only reset.
            if (bounds == null) {
                bounds = RectF(x, rectTop, rectRight, rectBottom)
            } else {
                // Kotlin's indexed-set syntax calls RectF.set(left, top, right, bottom).
                bounds!![x, rectTop, rectRight] = rectBottom
            }
            canvas.drawRoundRect(bounds!!, radius, radius, paint)
            paint.color = textColor
            if (icon != null) {
                // The icon's bottom edge sits on the baseline y.
                canvas.drawBitmap(icon, x + radius, y - iconHeight, paint) // 方法内参数需要结合baseline计算
            }
            // The text starts 4px past the left radius and the icon, and 2px above the baseline.
            canvas.drawText(text, start, end, 4f + (x + radius + iconWidth), (y - 2).toFloat(), paint)
            paint.color = colorBackup
            paint.textSize = textSizeBackUp
        } catch (throwable: Throwable) {
            AppLogger.error(throwable, "RadiusBackgroundSpan draw exception")
        }
    }

    /**
     * The padding is only nonzero when there is an icon; without one it shrinks neither the right
     * nor the bottom edge.
     */
    init {
        if (icon != null) {
            iconWidth = icon.width.toFloat()
            iconHeight = icon.height.toFloat()
            padding = dp(AppContext.context, 3f).toFloat()
        }
    }
}
