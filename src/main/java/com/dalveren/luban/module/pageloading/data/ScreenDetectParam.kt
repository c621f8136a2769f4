/*
 * Holds the inputs for one screen-detection pass: a weakly held activity, a color-rate threshold,
 * a method flag and grid segment counts.
 */
package com.dalveren.luban.module.pageloading.data

import android.app.Activity
import java.lang.ref.WeakReference

data class ScreenDetectParam(
    val activityRef: WeakReference<Activity>,
    val mainColorRateThreshold: Double,
    val isNewDetectMethod: Boolean,
    val widthSegCount: Int,
    val heightSegCount: Int,
    val miniValidCount: Int
)
