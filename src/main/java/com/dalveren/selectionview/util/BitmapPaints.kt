package com.dalveren.selectionview.util

import android.graphics.Paint

/** The paint the box bitmaps are drawn with. */
object BitmapPaints {
    val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
}
