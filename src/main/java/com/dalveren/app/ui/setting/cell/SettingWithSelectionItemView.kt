package com.dalveren.app.ui.setting.cell

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.ar.R

/**
 * A settings row with a title on the left and the selected value on the right, followed by an
 * arrow that shows the row opens a choice.
 */
open class SettingWithSelectionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val selectionView = TextView(context)
    private val arrowView = TextView(context).apply { text = "›" }

    var title: String = ""
        set(value) {
            field = value
            titleView.text = value
        }

    /** The text shown on the right of the row (Kotlin and Java callers both call it by this name). */
    fun setSelectionText(text: String) {
        selectionView.text = text
    }

    var showArrow: Boolean = true
        set(value) {
            field = value
            arrowView.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(selectionView)
        addView(arrowView)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingWithSelectionItemView)
            try {
                SelectionItemAttrsReader(this).invoke(typedArray)
            } finally {
                typedArray.recycle()
            }
        }
    }
}
