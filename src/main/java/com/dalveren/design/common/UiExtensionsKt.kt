/*
 * Display helpers that convert dp to pixels using system or context density, read the screen size
 * (or 0×0 on any failure), give another view's offset from this one in window coordinates, and
 * cancel an animator.
 */
package com.dalveren.design.common

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.View
import android.view.WindowManager

fun dpFloatToPx(f: Float): Float {
    return f * Resources.getSystem().displayMetrics.density
}

fun Context.getScreenSize(): Point {
    return try {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)
        size
    } catch (e: Exception) {
        Point(0, 0)
    }
}

fun Context.dpToPx(dp: Int): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 10 dp at
    // density 2.625 gives 26.25 + 0.5 = 26.75, truncated to 26.
    return (dp * scale + 0.5f).toInt()
}

fun View.toLocalPosition(otherView: View): IntArray {
    val targetPosition = IntArray(2)
    otherView.getLocationInWindow(targetPosition)
    val myPosition = IntArray(2)
    getLocationInWindow(myPosition)
    myPosition[0] = targetPosition[0] - myPosition[0]
    myPosition[1] = targetPosition[1] - myPosition[1]
    return myPosition
}

fun Animator.cancelAnimation() {
    // Listeners are detached first, so cancel() fires no onAnimationCancel or onAnimationEnd
    // callbacks on them.
    removeAllListeners()
    cancel()
}
