/*
 * Clips the inflated quote-message layout to a rounded rectangle matching the view's bounds, with
 * the radius read once from ScreenSize. onSizeChanged rebuilds clipPath, and draw and dispatchDraw
 * each apply it between save and restoreToCount so the clip does not leak to later drawing on the
 * same canvas.
 */
package com.dalveren.app.ui.chat2.subview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.ar.R

class ChatQuoteMessageView constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Reused across frames and only rebuilt in onSizeChanged, so drawing allocates no path.
     */
    private val clipPath = Path()
    private val cornerRadius: Int = ScreenSize.cornerRadius

    var quoteInfo: ChatQuoteInfo? = null

    init {
        inflate(context, R.layout.chat_quote_message_view, this)
    }

    /**
     * Android may call only dispatchDraw for a ViewGroup that draws nothing itself, so children
     * are clipped here as well.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.let {
            val ref = canvas.save()
            canvas.clipPath(clipPath)
            super.dispatchDraw(canvas)
            canvas.restoreToCount(ref)
        }
    }

    override fun draw(canvas: Canvas?) {
        canvas?.let {
            val ref = canvas.save()
            canvas.clipPath(clipPath)
            super.draw(canvas)
            canvas.restoreToCount(ref)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        clipPath.close()
    }
}
