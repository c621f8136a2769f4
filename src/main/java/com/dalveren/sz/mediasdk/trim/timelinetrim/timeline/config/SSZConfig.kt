/*
 * Converts dp values to whole pixels using the app context's display density, and fixes the main
 * track height from that.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.config

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import kotlin.math.roundToInt

object SSZConfig {

    val MAIN_TRACK_HEIGHT = dip2pix(66)

    fun dip2pix(dp: Int): Int {
        val density = MediaSDKSupportLibrary.get().mContext.resources.displayMetrics.density
        // Rounds to the nearest pixel: density 2.75 times 66 gives 181.5, which becomes 182.
        return (density * dp).roundToInt()
    }
}
