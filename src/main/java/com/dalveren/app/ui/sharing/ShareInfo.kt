package com.dalveren.app.ui.sharing

/**
 * Display data for one share target: its id plus its icon drawable and label string resources.
 */
data class ShareInfo(val appId: String, val drawableId: Int, val labelId: Int)
