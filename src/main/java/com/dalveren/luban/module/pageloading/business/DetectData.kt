package com.dalveren.luban.module.pageloading.business

/**
 * The new detection method's figures for one screenshot, from the main colour ratios of its
 * segments. A degree is 1 minus a ratio: the share of the segment that is not its main colour, so
 * a low degree means a plain, likely blank, area.
 */
data class DetectData(
    val lastRatio: Double,
    val totalAverageRatio: Double,
    val scrollAverageRatio: Double
) {
    /** Over the scrolling segments, all but the last. */
    val blankDegree: Double get() = 1 - scrollAverageRatio
    val lastItemBlankDegree: Double get() = 1 - lastRatio
    val totalAverageBlankDegree: Double get() = 1 - totalAverageRatio
}
