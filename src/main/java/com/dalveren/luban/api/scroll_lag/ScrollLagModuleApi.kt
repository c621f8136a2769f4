package com.dalveren.luban.api.scroll_lag

import android.app.Activity
import android.view.MotionEvent

/** Scroll lag monitor, fed by the touch events of activities. */
interface ScrollLagModuleApi {

    fun onTouchEvent(activity: Activity, event: MotionEvent)

    fun dispatchTouchEvent(activity: Activity, ev: MotionEvent)
}
