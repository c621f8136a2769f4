/*
 * Implements LcpModuleApi with methods that ignore their arguments. Callers can therefore hold an
 * Lcp module that reacts to no activity, key, touch or image download event.
 */
package com.dalveren.luban.api.lcp

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ImageView

/**
 * Non-op implementation of Lcp.
 */
class NoOpLcpModule : LcpModuleApi {
    /**
     * Reports -1 on every call, because no page-loading state is kept.
     */
    override fun isInPageLoading(): Int {
        return -1
    }

    override fun onActivityNewIntent(activity: Activity, intent: Intent) {
        // no-op
    }

    override fun onActivityRestart(activity: Activity) {
        // no-op
    }

    /**
     * The three download callbacks have empty bodies and touch neither the source nor the
     * ImageView.
     */
    override fun onDownloadFailed(source: Any, iv: ImageView) {}

    override fun onDownloadStarted(source: Any, iv: ImageView) {}

    override fun onDownloadSuccess(source: Any, iv: ImageView) {}

    override fun dispatchKeyEvent(activity: Activity, event: KeyEvent) {
        // no-op
    }

    override fun dispatchTouchEvent(activity: Activity, ev: MotionEvent) {
        // no-op
    }

    override fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent) {
        // no-op
    }
}
