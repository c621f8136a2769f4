/*
 * Shows its child turned by a fixed quarter turn read from XML. For 90 and 270, onMeasure swaps
 * the width and height specs so the child is measured upright, then reports the sizes swapped
 * back. onLayout places the child at an offset and rotates it about its top-left corner so it
 * lands in this group's bounds. A GONE child sizes the group from zero and skips layout.
 */
package com.dalveren.app.ui.image

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.StyleableIds

/**
 * Simple ViewGroup that uses rotations in onLayout().
 * It only supports one child.
 */
class RotatingViewGroup(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    val rotationAngle: Int

    init {
        val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.ATTRS_7F0404CA, 0, 0)
        try {
            rotationAngle = a.getInt(0, 0)
            // Any other value, e.g. 45, throws IllegalArgumentException, and the finally block
            // still recycles the typed array.
            require(arrayOf(0, 90, 180, 270).contains(rotationAngle)) { "rotation must be 0, 90, 180 or 270" }
        } finally {
            a.recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // There must be a child at index 0; any later children are never measured or laid out.
        val view = getChildAt(0)
        if (view.visibility == View.GONE) return

        val width = right - left
        val height = bottom - top

        when (rotationAngle) {
            0 -> view.layout(0, 0, width, height)
            90 -> {
                view.pivotX = 0f
                view.pivotY = 0f
                view.rotation = 90f
                // For a 400×300 group the child is 300 wide and 400 tall at x 400 to 700; turning
                // it clockwise about that corner covers x 0 to 400, y 0 to 300.
                view.layout(width, 0, width + height, width)
            }
            180 -> {
                view.pivotX = 0f
                view.pivotY = 0f
                view.rotation = 180f
                view.layout(width, height, width * 2, height * 2)
            }
            270 -> {
                view.pivotX = 0f
                view.pivotY = 0f
                view.rotation = -90f
                view.layout(0, height, height, width + height)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val view = getChildAt(0)

        if (view.visibility == View.GONE) {
            setMeasuredDimension(View.resolveSizeAndState(0, widthMeasureSpec, 0),
                    View.resolveSizeAndState(0, heightMeasureSpec, 0))
        } else {

            when (rotationAngle) {
                0, 180 -> {
                    measureChild(view, widthMeasureSpec, heightMeasureSpec)
                    setMeasuredDimension(view.measuredWidthAndState, view.measuredHeightAndState)
                }
                90, 270 -> {
                    // The child is measured with the specs swapped, so a child measuring 200×100
                    // makes the group 100×200.
                    measureChild(view, heightMeasureSpec, widthMeasureSpec)
                    setMeasuredDimension(view.measuredHeightAndState, view.measuredWidthAndState)
                }
            }
        }
    }
}
