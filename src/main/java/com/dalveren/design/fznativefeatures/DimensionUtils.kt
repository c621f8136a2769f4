package com.dalveren.design.fznativefeatures

import android.content.res.Resources

/**
 * dp to pixels with the system display metrics, rounded.
 */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
