/*
 * Holds the color strings for the flash-sale progress bar's track, gradient ends, normal text and
 * sold-out text.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

data class FlashSaleProgressBarConfig(
    val trackerColor: String,
    val colorStart: String,
    val colorEnd: String,
    val textColor: String,
    val soldOutTextColor: String
)
