package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils

import android.content.Context
import com.dalveren.sz.mediasdk.trim.timelinetrim.const_.SSZTrimConstants
import kotlin.math.roundToInt

/**
 * Converts between time (seconds) and timeline width (pixels): at scale 1 one second takes the
 * width of one thumbnail (IMAGE_VIEW_WIDTH_DP, in pixels once initThumbnailWidth ran), and the scale stretches that.
 */
object SSZTimelineUtils {

    private var thumbnailWidth = SSZTrimConstants.IMAGE_VIEW_WIDTH_DP.toFloat()

    fun initThumbnailWidth(context: Context) {
        thumbnailWidth = SSZTrimConstants.IMAGE_VIEW_WIDTH_DP * context.resources.displayMetrics.density
    }

    fun time2Width(time: Double, scale: Double): Int {
        return (time * thumbnailWidth * scale).roundToInt()
    }

    fun width2time(width: Int, scale: Double): Double {
        return width / (thumbnailWidth * scale)
    }
}
