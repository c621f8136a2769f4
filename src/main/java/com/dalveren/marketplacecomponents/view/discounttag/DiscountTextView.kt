/*
 * Shows a discount value and a suffix as two stacked lines in separate colors, on a tag-shaped
 * background whose bottom edge has a notch. Setting the discount, the formatter or the value color
 * rebuilds the text through refreshText. refreshText asks the formatter for the value text, the
 * suffix and their arrangement. onDraw paints the tag shape behind the text, onSizeChanged
 * reserves bottom padding for the notch, and onMeasure shrinks the view to zero size while the
 * text is empty.
 */
package com.dalveren.marketplacecomponents.view.discounttag

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.dalveren.marketplacecomponents.view.discounttag.DiscountFormatter.LabelPosition
import kotlin.math.roundToInt

class DiscountTextView constructor(context: Context) : TextView(context) {
    private val backgroundPaint by lazy { Paint() }

    /**
     * Assigning this property directly does not update the text, so use setDiscount or call
     * refreshText afterwards; null means no text is shown.
     */
    var discount: Int? = null

    private var formatter: DiscountFormatter = DefaultDiscountFormatter()
    private var discountTextColor = Color.parseColor("#EE4D2D")

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
        // A 0.9 multiplier places the two stacked lines slightly closer together than the font's
        // normal spacing.
        setLineSpacing(0F, 0.9F)
        gravity = Gravity.CENTER
    }

    /**
     * This is initialized after the init block, so nothing in init may read it; it colors the
     * suffix line.
     */
    val textColor = Color.parseColor("#FFFFFF")

    fun setBackground(color: Int) {
        backgroundPaint.color = color
        // Only a repaint is needed, because onDraw reads this paint and the text does not use it.
        invalidate()
    }

    fun setDiscount(value: Int) {
        discount = value
        refreshText()
    }

    fun setFormatter(newFormatter: DiscountFormatter) {
        formatter = newFormatter
        refreshText()
    }

    fun setDiscountTextColor(color: Int) {
        discountTextColor = color
        refreshText()
    }

    fun refreshText() {
        // With no discount the text becomes empty, which makes onMeasure report a 0×0 size.
        val discount = this.discount ?: run {
            text = ""
            return
        }

        val discountText = formatter.format(discount)
        val suffix = formatter.suffix()

        val spannableString = when (formatter.position()) {
            LabelPosition.INLINE -> {
                val spanBuilder = SpannableStringBuilder().apply {
                    append(
                        discountText,
                        ForegroundColorSpan(discountTextColor),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                SpannedString(spanBuilder)
            }
            LabelPosition.TOP -> {
                val spanBuilder = SpannableStringBuilder().apply {
                    append(
                        discountText,
                        ForegroundColorSpan(discountTextColor),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    append("\n")
                    append(
                        suffix,
                        ForegroundColorSpan(textColor),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                SpannedString(spanBuilder)
            }
            // The default formatter takes this branch: a value of 15 gives "OFF" on the first line
            // and "15%" on the second, each in its own color.
            LabelPosition.BOTTOM -> {
                val spanBuilder = SpannableStringBuilder().apply {
                    append(
                        suffix,
                        ForegroundColorSpan(textColor),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    append("\n")
                    append(
                        discountText,
                        ForegroundColorSpan(discountTextColor),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                SpannedString(spanBuilder)
            }
        }

        text = spannableString
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            val w = this@DiscountTextView.width.toFloat()
            val h = this@DiscountTextView.height.toFloat()
            // Tag shape: rectangle whose bottom edge has a notch rising to the middle
            drawPath(Path().apply {
                // A new Path starts at the origin, so this first segment runs along the top edge
                // from (0,0). For w = 100 and h = 40 the notch apex is at (50, 36), 4 px above the
                // bottom corners.
                lineTo(w, 0f)
                lineTo(w, h)
                lineTo(w / 2, h - h / 10)
                lineTo(0f, h)
                lineTo(0f, 0f)
                close()
            }, backgroundPaint)
        }
        // This is called after the background is drawn, so the text is painted on top of the tag.
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (text.isNullOrEmpty()) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * For h = 40 the bottom padding becomes 3.2, rounded to 3 px; the left, top and right padding
     * keep their current values.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Keep the text clear of the notch at the bottom
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            (h * 0.08).roundToInt()
        )
    }

    class DefaultDiscountFormatter : DiscountFormatter {
        override fun format(value: Int): String {
            return "$value%"
        }

        override fun position(): LabelPosition {
            return LabelPosition.BOTTOM
        }

        override fun suffix(): String {
            return "OFF"
        }
    }
}
