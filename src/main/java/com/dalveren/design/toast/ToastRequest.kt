/*
 * Holds one queued toast's text, icon, view factory, timing and optional view type for
 * ToastManager.
 */
package com.dalveren.design.toast

import android.app.Activity
import android.view.View

internal data class ToastRequest(
    var startTimeMillis: Long,
    val durationMillis: Long,
    val msg: String,
    val iconResId: Int?,
    val inflatePredicate: (Activity, String, Int?) -> View,
    val expireTimeMillis: Long,
    val toastViewType: ToastViewType?
) {
    /**
     * Fixed at construction; expiry is measured from here.
     */
    val creationTimeMillis: Long = System.currentTimeMillis()
}
