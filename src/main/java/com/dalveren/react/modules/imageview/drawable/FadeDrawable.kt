package com.dalveren.react.modules.imageview.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.os.SystemClock

/**
 * Shows a drawable fading in from transparent to opaque over durationMs, counted from its first
 * draw (a loading indicator that appears softly).
 */
class FadeDrawable(drawable: Drawable, private val durationMs: Int) : DrawableWrapper(drawable) {
    private var startTime = -1L

    override fun draw(canvas: Canvas) {
        val now = SystemClock.uptimeMillis()
        if (startTime < 0) startTime = now
        val fraction = if (durationMs <= 0) 1f else ((now - startTime).toFloat() / durationMs).coerceIn(0f, 1f)
        drawable?.alpha = (255 * fraction).toInt()
        super.draw(canvas)
        if (fraction < 1f) invalidateSelf()
    }
}
