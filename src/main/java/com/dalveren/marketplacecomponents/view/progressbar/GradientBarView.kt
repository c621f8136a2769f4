/*
 * Draws a horizontal progress bar in two layers: first a rounded background fill across the whole
 * view, then a left-to-right two-color gradient. The gradient starts at the left and top padding
 * and covers progressPercent of the padded width. Callers set the public fields and call
 * updateGradient after changing gradientColors, because the drawable holds its own copy of the
 * colors. They then invalidate the view so onDraw reads the new values. The two regexes define the
 * color-string formats a caller checks before parsing.
 */
package com.dalveren.marketplacecomponents.view.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.dalveren.leego.vaf.virtualview.Helper.VirtualViewUtils

class GradientBarView(context: Context): View(context) {

    /**
     * One drawable is reused for every frame, and only its colors, bounds and corner radius change
     * between draws.
     */
    private var gradientDrawable: GradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(defaultStartColor, defaultEndColor)
)
    /**
     * Read as a value from 0 to 100, and it is not clamped here. For example, 50 on a padded width
     * of 200px gives a 100px bar.
     */
    var progressPercent = 0f
    /**
     * Only indexes 0 and 1 are read, and only when updateGradient runs.
     */
    var gradientColors = arrayOf(defaultStartColor, defaultEndColor)

    var cornerRadius = 0f
    @JvmField
    var backgroundColor = defaultBackgroundColor

    var leftCornerRadii = FloatArray(8)
    var rightCornerRadii = FloatArray(8)

    var progressBounds = RectF()

    fun updateGradient() {
        // Copies the two entries into a new IntArray, so later writes to gradientColors have no
        // effect until this is called again.
        gradientDrawable.colors = intArrayOf(gradientColors[0], gradientColors[1])
    }

    companion object {
        val defaultStartColor = Color.parseColor("#EC1A17")
        val defaultEndColor = Color.parseColor("#FFB001")
        val defaultBackgroundColor = Color.parseColor("#17000000")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The background ignores padding and uses the same radius, truncated to an Int, on all
        // four corners.
        VirtualViewUtils.drawBackground(
            canvas,
            backgroundColor,
            width,
            height,
            0,
            cornerRadius.toInt(),
            cornerRadius.toInt(),
            cornerRadius.toInt(),
            cornerRadius.toInt()
        )
        // With a width of 220, 10px padding on each side and a progress of 25, the bar is (220 -
        // 20) * 0.25 = 50px wide.
        val progressWidth = ((width - paddingLeft - paddingRight) * (progressPercent / 100))
        val progressHeight = (height - paddingTop - paddingBottom).toFloat()

        progressBounds.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + progressWidth.toFloat(), paddingTop + progressHeight)

        val rect = Rect()
        // Drawable bounds take an integer Rect, so the float bounds are expanded outward to whole
        // pixels.
        progressBounds.roundOut(rect)
        gradientDrawable.bounds = rect
        gradientDrawable.cornerRadius = cornerRadius

        gradientDrawable.draw(canvas)
    }

    /**
     * An optional two-digit alpha pair followed by three hex pairs, that is #RRGGBB or #AARRGGBB,
     * and matches() needs the whole string to fit.
     */
    val singleColorPattern = "#([\\da-fA-F]{2})?([\\da-fA-F]{2})([\\da-fA-F]{2})([\\da-fA-F]{2})".toRegex()
    /**
     * Two single colors joined by one comma, with no spaces allowed around it.
     */
    val gradientPattern = "#([\\da-fA-F]{2})?([\\da-fA-F]{2})([\\da-fA-F]{2})([\\da-fA-F]{2}),#([\\da-fA-F]{2})?([\\da-fA-F]{2})([\\da-fA-F]{2})([\\da-fA-F]{2})".toRegex()
}
