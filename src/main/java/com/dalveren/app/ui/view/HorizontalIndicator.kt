/*
 * Shows a row of small dot views, one per page, and marks one as selected by swapping background
 * drawables. setCount rebuilds the dots and clears the selection, after which setCurrentPosition
 * repaints every dot.
 */
package com.dalveren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.ar.R

class HorizontalIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val indicatorSize: Int = AppUtils.dpToPx(6, context)
    private val indicatorMargin: Int = ScreenSize.marginSmall
    var selectedResId: Int = R.drawable.bg_indicator_selected
    var unselectedResId: Int = R.drawable.bg_indicator_unselected
    private var currentPosition: Int = -1

    init {
        if (isInEditMode) {
            setCount(3)
            setCurrentPosition(1)
        }
    }

    fun setCount(count: Int) {
        removeAllViews()
        // Reset to -1 so the next setCurrentPosition repaints even for the old index; a count of
        // zero or less adds no dots.
        currentPosition = -1
        for (index in 1..count) {
            val imageView = View(context)
            imageView.setBackgroundResource(unselectedResId)
            val params = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
            params.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin)
            imageView.layoutParams = params
            addView(imageView)
        }
    }

    fun setCurrentPosition(position: Int) {
        val childCount = childCount
        // Out-of-range positions and repeats of the current one are ignored; a changed
        // selectedResId or unselectedResId shows only on the next position change.
        if (position < 0 || childCount <= position) {
            return
        }

        if (position == currentPosition) {
            return
        }

        currentPosition = position

        val count = childCount
        for (index in 0 until count) {
            val resId = if (index == position) selectedResId else unselectedResId
            getChildAt(index).setBackgroundResource(resId)
        }
    }
}
