package com.dalveren.design.fab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A main round button that opens a column of action buttons above it, each with its title on its
 * left. A tap on the main button opens or closes the column.
 */
open class FloatingActionsMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val mainButton: FloatingActionButton = FloatingActionButton(context)
    private val rows = ArrayList<LinearLayout>()
    private var isExpanded = false

    init {
        orientation = VERTICAL
        gravity = Gravity.END or Gravity.BOTTOM
        mainButton.setOnClickListener { setExpanded(!isExpanded) }
        addView(mainButton, endAligned())
    }

    /** Adds an action button above the main button; it shows while the menu is open. */
    fun addButton(button: FloatingActionButton) {
        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val label = TextView(context)
        row.addView(label)
        row.addView(button)
        button.titleView = label
        row.visibility = if (isExpanded) VISIBLE else GONE
        rows.add(row)
        addView(row, childCount - 1, endAligned())
    }

    private fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        for (row in rows) {
            row.visibility = if (expanded) VISIBLE else GONE
        }
    }

    private fun endAligned() = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.END
    }
}
