package com.dalveren.friends.status.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.friends.util.UiUtils

/**
 * A pill-shaped bubble with a text and an optional leading icon, set up by a builder block
 * (see redBubbleViewBuilder, textBubbleViewBuilder). Subclasses refresh their content in customInit.
 */
abstract class BaseBubbleView : AppCompatTextView {

    /** Paddings in dp. */
    data class Paddings(val left: Float, val top: Float, val right: Float, val bottom: Float)

    class InitScope {
        var displayText: String? = null
        var drawable: Drawable? = null
        var textColorId: Int? = null
        var backgroundColorId: Int? = null
        var bubbleViewPadding: Paddings? = null
        var maxWidth: Int? = null
        var maxLines: Int? = null
        var ellipsize: TextUtils.TruncateAt? = null

        fun setMaxLinesWithEllipsize(lines: Int, truncateAt: TextUtils.TruncateAt, width: Int) {
            maxLines = lines
            ellipsize = truncateAt
            maxWidth = width
        }
    }

    constructor(context: Context, init: InitScope.() -> Unit) : super(context) {
        setUp(init)
    }

    constructor(context: Context, attrs: AttributeSet, init: InitScope.() -> Unit) :
        super(context, attrs) {
        setUp(init)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, init: InitScope.() -> Unit) :
        super(context, attrs, defStyleAttr) {
        setUp(init)
    }

    /** The width the bubble takes with its current content, before it is laid out. */
    val calculateWidth: Int
        get() {
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            return measuredWidth
        }

    private fun setUp(init: InitScope.() -> Unit) {
        val scope = InitScope().apply(init)
        gravity = Gravity.CENTER_VERTICAL
        compoundDrawablePadding = UiUtils.dpToPx(2f)
        scope.textColorId?.let { setTextColor(it) }
        scope.backgroundColorId?.let {
            background = GradientDrawable().apply {
                setColor(it)
                cornerRadius = UiUtils.dpToPxFloat(100f)
            }
        }
        scope.bubbleViewPadding?.let {
            setPadding(UiUtils.dpToPx(it.left), UiUtils.dpToPx(it.top),
                UiUtils.dpToPx(it.right), UiUtils.dpToPx(it.bottom))
        }
        scope.maxWidth?.let { maxWidth = it }
        scope.maxLines?.let { maxLines = it }
        scope.ellipsize?.let { ellipsize = it }
        updateView(scope.displayText, scope.drawable)
        customInit()
    }

    /** Called at the end of construction, to refresh the content from its source. */
    open fun customInit() {}

    /** A null text or drawable keeps the current one. */
    fun updateView(text: String?, drawable: Drawable?) {
        if (text != null) {
            this.text = text
        }
        if (drawable != null) {
            val size = lineHeight
            drawable.setBounds(0, 0, size, size)
            setCompoundDrawables(drawable, null, null, null)
        }
    }

    fun updateView(text: String?) = updateView(text, null)

    fun updateView(drawable: Drawable) = updateView(null, drawable)
}
