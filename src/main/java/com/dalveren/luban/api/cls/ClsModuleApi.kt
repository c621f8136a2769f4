package com.dalveren.luban.api.cls

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ImageView

/** Layout-shift monitor: fed by image loads and user input. */
interface ClsModuleApi {

    fun onDownloadStarted(source: Any, iv: ImageView)

    fun onDownloadFailed(source: Any, iv: ImageView)

    fun onDownloadSuccess(source: Any, iv: ImageView)

    fun dispatchTouchEvent(activity: Activity, ev: MotionEvent)

    fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent)

    fun dispatchKeyEvent(activity: Activity, event: KeyEvent)
}
