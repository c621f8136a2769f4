/*
 * Shows its drawable clipped to a rounded rectangle, with a thin stroke around it. onDraw opens an
 * offscreen layer and paints a white rounded mask on it. It then draws the drawable as a bitmap
 * with SRC_IN, so only pixels inside the mask survive. After the layer is composited, it strokes
 * the border on top.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.ar.R

class FlashSaleBrandLogo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    val maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val cornerRadius = resources.getDimensionPixelSize(R.dimen.dp18).toFloat()
    val bounds = RectF()

    init {
        maskPaint.color = Color.WHITE
        bitmapPaint.color = Color.WHITE
        bitmapPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        borderPaint.color = Color.parseColor("#23000000")
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.dp1).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }

        bounds.set(0f, 0f, width.toFloat(), height.toFloat())

        // The separate layer makes SRC_IN combine with the mask alone, not with whatever was
        // already drawn behind the view.
        val saveCount = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG)

        // draw mask
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint)

        // draw bitmap with mask
        try {
            drawable?.let {
                // The drawable is turned into a bitmap at the view's own size on every draw; if
                // that fails, the error is logged and the border is still drawn.
                val bitmap = it.toBitmap(width, height)
                canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }

        canvas.restoreToCount(saveCount)

        // draw border
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint)
    }
}
