package com.dalveren.react.sdk.view.boundbox

import android.view.View

/**
 * Measures and lays out the bound box view at its current size: React Native does not lay out a
 * native view's own children again when they ask for it, so requestLayout posts this.
 */
class LayoutRunnable(private val view: ImageBoundBoxView) : Runnable {
    override fun run() {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
        )
        view.layout(view.left, view.top, view.right, view.bottom)
    }
}
