/*
 * Implements ScrollLagModuleApi with touch callbacks that do nothing, so every touch event passed
 * in is ignored.
 */
package com.dalveren.luban.api.scroll_lag

import android.app.Activity
import android.view.MotionEvent

class ScrollLagModuleImpl : ScrollLagModuleApi {
    override fun onTouchEvent(activity: Activity, event: MotionEvent) = Unit

    override fun dispatchTouchEvent(activity: Activity, ev: MotionEvent) = Unit
}
