/*
 * Image-loader target for the native-bar bubble: once the icon image loads, it is cut into a
 * round, lightly bordered thumbnail and placed in the message view's spare arrow view, and the tab
 * animation is started. A failed load skips the icon and only starts the animation, so
 * showAnimation runs once for either outcome. It relies on controller.messageTooltip having been
 * set before the load began. If that field has been cleared since, for example by
 * ReactBubbleTooltipListener.onDetached, the image is discarded and the animation is still
 * started.
 */
package com.dalveren.app.ui.home.handler

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage
import com.dalveren.core.imageloader.target.ImageTarget
import com.dalveren.design.common.dpToPx

class BottomTabIconTarget(
    val controller: BottomTabAnimationHandler,
    val tabId: String,
    val animation: BottomTabBarMessage.Animation
) : ImageTarget<Drawable>() {
    override fun onLoadFailed(errDrawable: Drawable?) {
        super.onLoadFailed(errDrawable)
        controller.showAnimation(tabId, animation)
    }

    override fun onResourceReady(drawable: Drawable) {
        controller.messageTooltip?.let { messageTooltip ->
            val messageView = messageTooltip.messageView
            val bitmap: Bitmap?

            bitmap = if (drawable !is BitmapDrawable) {
                if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                        val drawCanvas = Canvas(it)
                        drawable.setBounds(0, 0, drawCanvas.width, drawCanvas.height)
                        drawable.draw(drawCanvas)
                    }
                }
            } else if (drawable.bitmap == null) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } else {
                drawable.bitmap
            }

            val roundedBitmap = bitmap?.let {
                // Center square crop on the shorter side: a 300×200 image gives dstWidth 200, x
                // offset (300−200)/2 = 50 and y offset 0.
                val dstWidth = Math.min(it.width, it.height)
                val output = Bitmap.createBitmap(
                    it, (it.width - dstWidth) / 2,
                    (it.height - dstWidth) / 2,
                    dstWidth,
                    dstWidth
                )

                // Add circle mask
                val circleBitmap = Bitmap.createBitmap(
                    Math.min(it.width, it.height),
                    Math.min(it.width, it.height),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(circleBitmap)
                val paint = Paint()
                val rect = Rect(0, 0, Math.min(it.width, it.height), Math.min(it.width, it.height))
                paint.isAntiAlias = true
                canvas.drawARGB(0, 0, 0, 0)
                // The circle's diameter is the square's side, so it touches all four edges.
                val radius = Math.min(circleBitmap.width, circleBitmap.height).toFloat()
                canvas.drawCircle(radius / 2, radius / 2, radius / 2, paint)
                // SRC_IN keeps the cropped image only where the circle was painted, which leaves
                // the corners transparent.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                // Source and destination rects are the same because output is already side×side.
                canvas.drawBitmap(output, rect, rect, paint)

                // Thin translucent border around the circle
                val radiusSize = Math.min(circleBitmap.width, circleBitmap.height).toFloat()
                // The stroke is 1/24 of the side, for example 200 px gives about 8.3 px. The
                // radius is shrunk by half the stroke so the whole ring stays inside the bitmap.
                val strokeWidth = radiusSize / 24

                val strokePaint = Paint().apply {
                    isAntiAlias = true
                    isFilterBitmap = true
                    isDither = true
                    // Black at alpha 30 of 255.
                    color = Color.argb(30, 0, 0, 0)
                    setStrokeWidth(strokeWidth)
                    style = Paint.Style.STROKE
                }

                Canvas(circleBitmap).run {
                    drawCircle(radiusSize / 2, radiusSize / 2, (radiusSize - strokeWidth) / 2, strokePaint)
                }
                circleBitmap
            }

            if (roundedBitmap != null) {
                messageView.spareArrowView.setVisibility(View.VISIBLE)
                messageView.spareArrowView.setImageBitmap(roundedBitmap)
                val params = messageView.spareArrowView.layoutParams as? LinearLayout.LayoutParams
                params?.let {
                    // The icon gets a left margin of 20dp plus the view's margin, top and bottom
                    // margins of 10dp plus the margin, and no right margin.
                    val iconEdgeDefault = messageView.spareArrowView.context.dpToPx(20) + messageView.margin.toInt()
                    val iconTopBottomDefault = messageView.spareArrowView.context.dpToPx(10) + messageView.margin.toInt()
                    it.setMargins(iconEdgeDefault, iconTopBottomDefault, 0, iconTopBottomDefault)
                    messageView.spareArrowView.layoutParams = it
                }
                // With the icon on the left, the text's left padding drops to 10dp; without it,
                // the text gets 20dp plus the margin.
                messageView.messageView.setPadding(messageView.spareArrowView.context.dpToPx(10),
                    messageView.messageView.paddingTop,
                    messageView.messageView.paddingRight,
                    messageView.messageView.paddingBottom)
            } else {
                messageView.spareArrowView.setVisibility(View.GONE)
                messageView.messageView.setPadding(messageView.spareArrowView.context.dpToPx(20) + messageView.margin.toInt(),
                    messageView.messageView.paddingTop,
                    messageView.messageView.paddingRight,
                    messageView.messageView.paddingBottom)
            }
        }
        // Called outside the let block, so the animation starts even when messageTooltip was
        // already null.
        controller.showAnimation(tabId, animation)
    }
}
