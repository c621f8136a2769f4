package com.dalveren.app.ui.home.native_home.view.flashsales

/**
 * Colour strings for the progress bar. All five are required.
 */
data class FlashSaleProgressBarConfig(
    val progressTrackerColor: String,
    val progressColorStart: String,
    val progressColorEnd: String,
    val progressTextColor: String,
    val progressSoldOutTextColor: String
)
