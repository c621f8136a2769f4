package com.dalveren.luban.api.lcp

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ImageView

/** Largest-contentful-paint monitor: fed by activity events, image loads and user input. */
interface LcpModuleApi {

    /** 1 while the current page is still loading, 0 when loaded, -1 when unknown. */
    fun isInPageLoading(): Int

    fun onActivityNewIntent(activity: Activity, intent: Intent)

    fun onActivityRestart(activity: Activity)

    fun onDownloadFailed(source: Any, iv: ImageView)

    fun onDownloadStarted(source: Any, iv: ImageView)

    fun onDownloadSuccess(source: Any, iv: ImageView)

    fun dispatchKeyEvent(activity: Activity, event: KeyEvent)

    fun dispatchTouchEvent(activity: Activity, ev: MotionEvent)

    fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent)
}
