package com.dalveren.marketplacecomponents.utils

import android.view.View
import kotlinx.coroutines.delay

// Blocks further taps on this view for the given time, then allows them again.
suspend fun View.preventMonkeyTap(durationMillis: Long) {
    // The caller stays suspended until taps are allowed again.
    isClickable = false
    delay(durationMillis)
    isClickable = true
}
