package com.dalveren.friends.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * Unit conversions for the friends views, on the system display metrics.
 */
object UiUtils {
    @JvmStatic
    fun dpToPxFloat(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dpToPxFloat(dp) + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun spToPx(sp: Int, context: Context): Int = (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics) + 0.5f).toInt()
}
