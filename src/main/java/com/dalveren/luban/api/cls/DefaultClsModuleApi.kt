/*
 * No-op ClsModuleApi: the image download callbacks and the activity touch and key hooks all have
 * empty bodies, so callers can invoke these hooks without any effect and get no result.
 */
package com.dalveren.luban.api.cls

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ImageView

class DefaultClsModuleApi : ClsModuleApi {
    override fun onDownloadStarted(source: Any, iv: ImageView) {}

    override fun onDownloadFailed(source: Any, iv: ImageView) {}

    override fun onDownloadSuccess(source: Any, iv: ImageView) {}

    override fun dispatchTouchEvent(activity: Activity, ev: MotionEvent) {}

    override fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent) {}

    override fun dispatchKeyEvent(activity: Activity, event: KeyEvent) {}
}
