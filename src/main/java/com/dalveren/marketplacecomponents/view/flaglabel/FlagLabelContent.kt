/*
 * Draws a label as a colored body with rounded corners above a small triangle at its left edge,
 * with one text view laid out inside the padded body. The bottom triangleSize pixels of the view
 * are reserved for the triangle in all three passes. onMeasure shrinks the text's height budget by
 * that amount and adds it back, onLayout ends the text above it, and onDraw sizes the body to the
 * height minus it. Style and text come only from setAttributes, which keeps the given Attributes
 * object for later passes.
 */
package com.dalveren.marketplacecomponents.view.flaglabel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.leego.vaf.virtualview.Helper.VirtualViewUtils
import com.dalveren.marketplacecomponents.dpToPx

class FlagLabelContent(context: Context, val mBase: FlagLabelView) : ViewGroup(context) {
    private val trianglePaint: Paint = Paint()
    private val textView: AppCompatTextView = AppCompatTextView(context)

    private val trianglePath = Path()
    private var attributes: Attributes = Attributes()

    init {
        // ViewGroups skip onDraw by default, so this call is needed for the background and the
        // triangle to be painted.
        setWillNotDraw(false)
        addView(textView, MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT))
    }

    override fun onDraw(canvas: Canvas) {
        // Example: a height of 24 with triangleSize 3 gives a 21 px body, leaving the bottom 3 px
        // for the triangle.
        val bodyHeight = height - attributes.triangleSize
        val radius = attributes.borderRadius

        VirtualViewUtils.drawBackground(
            canvas, attributes.bgColor, width, bodyHeight, 0,
            radius, radius, 0, radius
        )

        super.onDraw(canvas)

        // Small triangle hanging below the left edge of the label
        trianglePath.reset()
        // With t = triangleSize, the vertices (0, h−t), (t, h) and (t, h−t) form a right triangle
        // whose top edge lies along the body's bottom edge.
        trianglePath.moveTo(0f, height.toFloat() - attributes.triangleSize)
        trianglePath.lineTo(attributes.triangleSize.toFloat(), height.toFloat())
        trianglePath.lineTo(attributes.triangleSize.toFloat(), height.toFloat() - attributes.triangleSize)
        trianglePath.lineTo(0f, height.toFloat() - attributes.triangleSize)
        trianglePath.close()
        canvas.drawPath(trianglePath, trianglePaint)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        textView.layout(
            paddingLeft, paddingTop,
            r - l - paddingRight, b - t - paddingBottom - attributes.triangleSize
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val newHeightSpec = when (heightMode) {
            // For an exact height of 20 and triangleSize 3, the text is measured against exactly
            // 17; measureChild also subtracts the vertical padding.
            View.MeasureSpec.EXACTLY -> View.MeasureSpec.makeMeasureSpec(heightSize - attributes.triangleSize, View.MeasureSpec.EXACTLY)
            View.MeasureSpec.AT_MOST -> View.MeasureSpec.makeMeasureSpec(heightSize - attributes.triangleSize, View.MeasureSpec.AT_MOST)
            else -> View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }

        measureChild(textView, widthMeasureSpec, newHeightSpec)

        val width = paddingLeft + textView.measuredWidth + paddingRight
        val height = paddingTop + textView.measuredHeight + paddingBottom + attributes.triangleSize
        setMeasuredDimension(width, height)
    }

    fun setAttributes(attributes: Attributes) {
        // The object is held by reference and read again in onDraw, onLayout and onMeasure, so
        // later changes to it take effect on the next pass.
        this.attributes = attributes

        textView.text = attributes.text
        textView.setTextColor(attributes.textColor)
        textView.setBackgroundColor(Color.TRANSPARENT)
        // textSize is already in pixels, since the defaults are converted from dp, so the PX unit
        // is used.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.textSize.toFloat())
        textView.gravity = Gravity.CENTER
        textView.setPadding(0, 0, 0, 0)
        textView.includeFontPadding = false

        trianglePaint.apply {
            color = attributes.triangleBgColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        setPadding(attributes.paddingLeft, attributes.paddingTop, attributes.paddingRight, attributes.paddingBottom)

        invalidate()
    }

    /**
     * Sizes are pixel values; the defaults are converted from dp each time an instance is created.
     */
    data class Attributes(
        var text: String = "",
        var bgColor: Int = DEFAULT_BACKGROUND_COLOR,
        var triangleBgColor: Int = DEFAULT_TRIANGLE_COLOR,
        var textColor: Int = DEFAULT_TEXT_COLOR,
        var textSize: Int = 10F.dpToPx().toInt(),
        var borderRadius: Int = 2F.dpToPx().toInt(),
        var triangleSize: Int = 3F.dpToPx().toInt(),
        var paddingLeft: Int = 4F.dpToPx().toInt(),
        var paddingTop: Int = 2F.dpToPx().toInt(),
        var paddingRight: Int = 4F.dpToPx().toInt(),
        var paddingBottom: Int = 2F.dpToPx().toInt(),
    )

    companion object {
        val DEFAULT_BACKGROUND_COLOR = Color.parseColor("#FFBB00")
        val DEFAULT_TRIANGLE_COLOR = Color.parseColor("#DFA400")
        val DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFF")
    }
}
