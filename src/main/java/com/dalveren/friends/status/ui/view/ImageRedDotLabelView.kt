/*
 * Draws a text label whose left compound drawable comes from StatusBubbleService at construction
 * or from updateView later, and paints a red dot ringed in white over its top-right corner. Both
 * constructors run initTextView and then initPaint, so the drawable and both fill paints exist
 * before the first draw. onMeasure widens the measured size by rightShift, and onDrawForeground
 * places the dot from that widened width.
 */
package com.dalveren.friends.status.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.friends.status.service.StatusBubbleService
import com.dalveren.friends.util.checkIsDrawableRecycled
import com.dalveren.sz.bizcommon.logger.AppLogger

open class ImageRedDotLabelView : AppCompatTextView {
    private val TAG = "ImageRedDotLabelView"
    /**
     * Radius of the red dot in pixels; the white circle behind it uses RED_DOT_RADIUS + 2, which
     * leaves a 2 px white border.
     */
    private val RED_DOT_RADIUS = 8
    private var mWidth = 0
    private var mHeight = 0
    private var redPaint: Paint? = null
    private var whitePaint: Paint? = null
    /**
     * Extra pixels added to the measured width in onMeasure and to the dot's x position in
     * onDrawForeground.
     */
    private val rightShift: Int = 1
    private var drawable: Drawable? = null

    constructor(context: Context) : super(context) {
        initTextView()
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTextView()
        initPaint()
    }

    private fun initPaint() {
        redPaint = Paint()
        redPaint?.isAntiAlias = true
        redPaint?.style = Paint.Style.FILL
        redPaint?.color = Color.RED
        whitePaint = Paint()
        whitePaint?.isAntiAlias = true
        whitePaint?.style = Paint.Style.FILL
        whitePaint?.color = Color.WHITE
    }

    private fun initTextView() {
        drawable = StatusBubbleService.getDisplayDrawable()
        drawable?.let { setCompoundDrawablesWithIntrinsicBounds(it, null, null, null) }
        gravity = Gravity.TOP
    }

    override fun onDrawForeground(canvas: Canvas?) {
        try {
            // With no drawable, only the default foreground is drawn and no dot appears; if the
            // drawable is recycled, the method returns before drawing anything.
            val localDrawable = drawable ?: return super.onDrawForeground(canvas)
            if (checkIsDrawableRecycled(localDrawable, TAG)) {
                return
            }
            // The center x is width + 1 - 10 and the center y is 10, so a width of 101 puts the
            // dot at (92, 10). The white circle is drawn first, so the red circle covers all of it
            // except the outer ring.
            canvas?.drawCircle(
                (width + rightShift) - RED_DOT_RADIUS - 2f,
                RED_DOT_RADIUS + 2f,
                RED_DOT_RADIUS + 2f,
                whitePaint!!
            )// 再白一圈边
            canvas?.drawCircle(
                (width + rightShift) - RED_DOT_RADIUS - 2f,
                RED_DOT_RADIUS + 2f,
                RED_DOT_RADIUS.toFloat(),
                redPaint!!
            )
            super.onDrawForeground(canvas)
        } catch (e: Throwable) {
            AppLogger.logThrowable(e, TAG)
        }
    }


    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = measuredWidth
        mHeight = measuredHeight
        setMeasuredDimension(mWidth + rightShift, mHeight)
    }

    fun updateView(drawable: Drawable) {
        this.drawable = drawable
        setCompoundDrawablesWithIntrinsicBounds(this.drawable, null, null, null)
        invalidate()
    }
}
