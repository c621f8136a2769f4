package com.dalveren.design.fab

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * A round action button of a [FloatingActionsMenu]: an icon on a filled circle of the size set
 * with [setSize], with an optional title that the menu shows beside it.
 */
open class FloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageButton(context, attrs) {

    private var size = 0
    private var title: String? = null

    /** The label the menu placed beside this button; it shows [title]. */
    internal var titleView: TextView? = null
        set(value) {
            field = value
            showTitle()
        }

    init {
        scaleType = ScaleType.CENTER_INSIDE
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(accentColor(context))
        }
    }

    /** The button's diameter in pixels. */
    fun setSize(size: Int) {
        this.size = size
        val padding = size / 4
        setPadding(padding, padding, padding, padding)
        requestLayout()
    }

    fun setIcon(@DrawableRes resId: Int) {
        setImageResource(resId)
    }

    fun setTitle(title: String?) {
        this.title = title
        contentDescription = title
        showTitle()
    }

    private fun showTitle() {
        titleView?.apply {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (size > 0) {
            setMeasuredDimension(size, size)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private companion object {
        fun accentColor(context: Context): Int {
            val value = TypedValue()
            return if (context.theme.resolveAttribute(android.R.attr.colorAccent, value, true) &&
                value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) value.data else Color.DKGRAY
        }
    }
}
