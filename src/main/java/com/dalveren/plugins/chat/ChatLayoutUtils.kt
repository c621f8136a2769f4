package com.dalveren.plugins.chat

import android.content.res.Resources

/**
 * Sizes of the chat message views.
 */
object ChatLayoutUtils {
    /** dp to pixels on this screen, rounded. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
