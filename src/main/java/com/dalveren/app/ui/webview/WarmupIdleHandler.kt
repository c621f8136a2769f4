/*
 * Idle-time task that builds one web view and appends it to the matching WebViewPool list. The
 * handler codes are offset from the createWebView codes: 0 builds code 1, 1 builds code 2 and 2
 * builds code 0.
 */
package com.dalveren.app.ui.webview

import android.content.Context
import android.content.MutableContextWrapper
import android.os.MessageQueue
import com.reactnativecommunity.webview.RNCWebViewManager

/**
 * Refills a [WebViewPool] cache once the queue is idle.
 * [kind]: 0 = touch web view, 1 = RNC web view, 2 = plain web view.
 */
class WarmupIdleHandler(
    private val kind: Int,
    private val context: Context?
) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        when (kind) {
            0 -> {
                // Wrapping the context lets WebViewPool later swap in the requesting context as
                // the base.
                val touchWebView = WebViewPool.createWebView(MutableContextWrapper(context), 1) as TouchWebView
                WebViewPool.touchWebViewCache.add(touchWebView)
            }
            1 -> {
                val reactNativeWebView = WebViewPool.createWebView(context, 2) as RNCWebViewManager.RNCWebView
                // Tag 2 is what makes WebViewPool retarget this view's context by reflection when
                // it is handed out.
                reactNativeWebView.setTag(2)
                WebViewPool.rncWebViewCache.add(reactNativeWebView)
            }
            2 -> {
                val systemWebView = WebViewPool.createWebView(MutableContextWrapper(context), 0)
                WebViewPool.webViewCache.add(systemWebView)
            }
            else -> {
                throw  NullPointerException()
            }
        }
        // False removes this handler from the queue after one run, so each queued handler adds at
        // most one view.
        return false
    }
}
