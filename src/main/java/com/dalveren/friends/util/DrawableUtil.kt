/*
 * Drawable and bitmap helpers: a recycled-bitmap check, an overlapping row layout, and two
 * decorators that stroke a circle over the bitmap drawn onto a new bitmap. combineDrawablesRow
 * reports its result both through the optional listener and through its return value.
 */
package com.dalveren.friends.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.dalveren.friends.base.listener.JobListener
import com.dalveren.sz.bizcommon.logger.AppLogger

/**
 * Returns true only for a BitmapDrawable whose bitmap is recycled, and logs that under the
 * caller's tag; other drawable types give false.
 */
fun checkIsDrawableRecycled(drawable: Drawable, tag: String): Boolean {
    return if (drawable is BitmapDrawable && drawable.bitmap != null && drawable.bitmap.isRecycled) {
        AppLogger.info(tag, "drawable is recycled")
        true
    } else {
        false
    }
}

/**
 * combine the drawables in a row
 */
fun combineDrawablesRow(
  drawables: Array<Drawable>,
  shrinkScale: Float,
  listener: JobListener<Drawable>? = null,
  isSrcSorted: Boolean = true
): Drawable? {
    AppLogger.info("DrawableUtil", "combineDrawablesRow() ${drawables.size} - $drawables")
    // Empty input reports an error and yields null; a single drawable is returned as it is,
    // without layering.
    if (drawables.isEmpty()) {
        listener?.onError("drawables is empty")
        return null
    }
    if (drawables.size == 1) {
        listener?.onSuccess(drawables[0])
        return drawables[0]
    }
    try {
        // 记录每个 drawable 的横向偏移量
        var totalWidth = 0
        // Holds left offsets: it starts at 0, then each entry is the previous offset plus the next
        // scaled width, so it has one entry more than there are drawables.
        val xAxisPositionList =
            ArrayList<Int>().apply { this.add(0) }
        drawables.forEachIndexed { index, drawable ->
            when (index) {
                // Only the first drawable counts at full width, so each later drawable overlaps
                // the one before it. Example: three 100px drawables at scale 0.5 give offsets [0,
                // 50, 100, 150] and totalWidth 200.
                0 -> {
                    totalWidth = drawable.intrinsicWidth
                    xAxisPositionList.add((drawable.intrinsicWidth * shrinkScale).toInt())
                }
                else -> {
                    totalWidth += (drawable.intrinsicWidth * shrinkScale).toInt()
                    xAxisPositionList.add((drawable.intrinsicWidth * shrinkScale).toInt() + xAxisPositionList.last())
                }
            }
        }
        // LayerDrawable draws later layers on top. When isSrcSorted is set, the last drawable sits
        // at offset 0 and the first sits at the right, so the leftmost drawable is on top; the
        // other branch reverses this.
        return if (isSrcSorted) {
            val result =
                LayerDrawable(drawables.copyOf()).apply {
                    for (index in drawables.lastIndex downTo 0) {
                        val drawableItem = drawables[index]
                        // The right inset pads each layer out to totalWidth; in the example, the
                        // layer at offset 100 gets a right inset of 200 - 100 - 100 = 0.
                        setLayerInset(
                            index,
                            xAxisPositionList[drawables.lastIndex - index],
                            0,
                            totalWidth -
                                xAxisPositionList[drawables.lastIndex - index] -
                                drawableItem.intrinsicWidth,
                            0
                        )
                    }
                }.also { listener?.onSuccess(it) }
            result
        } else {
            val result =
                LayerDrawable(drawables).apply {
                    for (index in drawables.indices) {
                        val drawableItem = drawables[index]
                        setLayerInset(
                            index,
                            xAxisPositionList[index],
                            0,
                            totalWidth - xAxisPositionList[index] - drawableItem.intrinsicWidth,
                            0
                        )
                    }
                }.also { listener?.onSuccess(it) }
            result
        }
    } catch (e: Exception) {
        // Any exception is reported as a listener error, and the method returns null.
        listener?.onError(e.message ?: "Error occurs in combineDrawables()")
        return null
    }
}

fun Bitmap.withInnerShadow(
  strokeWidth: Float = UiUtils.dpToPxFloat(0.5f),
  color: Int = Color.parseColor("#0F000000")
): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val paint = Paint().apply {
        this.isAntiAlias = true
        this.style = Paint.Style.FILL
    }
    val canvas = Canvas(bitmap)
    canvas.drawBitmap(this, 0f, 0f, paint)
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = strokeWidth
    paint.color = color

    // A stroke is centred on its path, so this radius puts its outer edge on the bitmap edge; for
    // example, width 100 with stroke 2 gives radius 49.
    val radius = (canvas.width - strokeWidth) / 2f
    // 圆心
    val center = canvas.width / 2f
    canvas.drawCircle(center, center, radius, paint)
    return bitmap
}

fun Bitmap.withRoundedBorder(borderWidth: Int = UiUtils.dpToPx(1f), borderColor: Int = Color.WHITE): Bitmap {
    val bitmap =
        Bitmap.createBitmap(
            width + borderWidth + borderWidth,
            height + borderWidth + borderWidth,
            Bitmap.Config.ARGB_8888
        )
    val paint = Paint().apply {
        this.isAntiAlias = true
        this.style = Paint.Style.FILL
    }
    val canvas = Canvas(bitmap)
    canvas.drawBitmap(this, borderWidth.toFloat(), borderWidth.toFloat(), paint)
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = borderWidth.toFloat()
    paint.color = borderColor

    // Radius (W + b) / 2 and centre radius + b / 2 put the stroke on the added border ring; for
    // example, W 100 with b 2 gives canvas 104, radius 51 and centre 52.
    val radius = (canvas.width - borderWidth) / 2f
    val center = radius + borderWidth / 2f
    canvas.drawCircle(center, center, radius, paint)
    return bitmap
}
