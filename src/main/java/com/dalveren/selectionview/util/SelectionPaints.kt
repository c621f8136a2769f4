package com.dalveren.selectionview.util

import android.graphics.Color
import android.graphics.Paint

/** The paint that dims the image outside the selected box. */
object SelectionPaints {
    val dimPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.argb(128, 0, 0, 0)
    }
}
