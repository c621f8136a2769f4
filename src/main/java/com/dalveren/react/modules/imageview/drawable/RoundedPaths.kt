package com.dalveren.react.modules.imageview.drawable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

/** The rounded-rectangle paths the rounded drawables clip to and draw their border along. */
internal object RoundedPaths {
    /** Fills the 8 x/y radii of Path.addRoundRect from the four corner radii. */
    fun fillRadii(radii: FloatArray, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        radii[0] = topLeft; radii[1] = topLeft
        radii[2] = topRight; radii[3] = topRight
        radii[4] = bottomRight; radii[5] = bottomRight
        radii[6] = bottomLeft; radii[7] = bottomLeft
    }

    fun roundRect(path: Path, rect: RectF, radii: FloatArray) {
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
    }

    /** Draws the border inside rect: the stroke runs half its width in from the edge. */
    fun drawBorder(canvas: Canvas, rect: RectF, radii: FloatArray, borderWidth: Float, paint: Paint) {
        if (borderWidth <= 0f) return
        val inset = borderWidth / 2
        val borderRect = RectF(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset)
        val borderRadii = FloatArray(8) { (radii[it] - inset).coerceAtLeast(0f) }
        val path = Path()
        path.addRoundRect(borderRect, borderRadii, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }
}
