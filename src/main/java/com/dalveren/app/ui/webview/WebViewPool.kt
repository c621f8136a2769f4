/*
 * Hands out web views from per-kind lists of prebuilt instances. Each request through the override
 * a takes the first cached view of its kind, or creates one on a miss. If that list is now empty,
 * it queues a WarmupIdleHandler to build a replacement. It then points the view at the requesting
 * context. Plain and touch views are wrapped in MutableContextWrapper so only their base context
 * needs swapping, while RNC views have View.mContext rewritten by reflection. Hits and misses for
 * touch and RNC views go to APM, and destroyAllWebViews empties all three lists.
 */
package com.dalveren.app.ui.webview

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import android.webkit.WebView
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.ixtefen.android.appkit.logging.Logger2
import com.reactnativecommunity.webview.RNCWebViewManager
import com.reactnativecommunity.webview.d
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.tracking.splogger.helper.SploggerHelper

/**
 * Pool of preloaded web views. Kinds: 0 = plain [WebView], 1 = [TouchWebView], 2 = RNC web view.
 */
object WebViewPool : d() {
    /**
     * These lists are not synchronized; requests and idle handlers both use them on the looper of
     * the thread that asked.
     */
    val webViewCache = mutableListOf<WebView>()
    val touchWebViewCache = mutableListOf<TouchWebView>()
    val rncWebViewCache = mutableListOf<RNCWebViewManager.RNCWebView>()

    override fun a(
        context: Context,
        kind: Int
    ): WebView {

        val result: WebView
        when (kind) {
            2 -> {
                result = if (rncWebViewCache.isNotEmpty()) {
                    // 0.0 marks a hit and 1.0 a miss; reportPoolEvent sends them as the longs 0
                    // and 1.
                    reportPoolEvent(rncEventName, 0.0)
                    Logger2.debug("WebViewPool RNCWebView hit")
                    rncWebViewCache.removeFirst()
                } else {
                    Logger2.debug("WebViewPool RNCWebView miss")
                    reportPoolEvent(rncEventName, 1.0)
                    createWebView(context, 2)
                }
                // This cast throws ClassCastException unless the caller passed a
                // ThemedReactContext.
                scheduleWarmup(context as ThemedReactContext, 2)
            }
            1 -> {
                result = if (touchWebViewCache.isNotEmpty()) {
                    reportPoolEvent(touchEventName, 0.0)
                    Logger2.debug("WebViewPool touchWebView hit")
                    touchWebViewCache.removeFirst()
                } else {
                    reportPoolEvent(touchEventName, 1.0)
                    Logger2.debug("WebViewPool touchWebView miss")
                    createWebView(MutableContextWrapper(context), 1)
                }
                scheduleWarmup(context, 1)
            }
            else -> {
                result = if (webViewCache.isNotEmpty()) {
                    Logger2.debug("WebViewPool webView hit")
                    webViewCache.removeFirst()
                } else {
                    Logger2.debug("WebViewPool webView miss")
                    createWebView(MutableContextWrapper(context), 0)
                }
                scheduleWarmup(context, 0)
            }
        }

        // Swapping baseContext makes a reused view resolve resources and its Activity through the
        // requester instead of the context it was built with. The cast holds because both kinds
        // are always created on a MutableContextWrapper.
        if (kind != 2) {
            (result.context as MutableContextWrapper).baseContext = context
        } else {
            // Point the pooled view's mContext at the requesting context via reflection
            try {
                // Only views tagged 2 by WarmupIdleHandler are retargeted; a view created on a
                // miss already holds the requesting context. The loop sets the first field named
                // mContext and returns. Any reflection failure is logged, and the view is returned
                // unchanged.
                if (result.tag == 2) {
                    val declaredField =
                        Class.forName("android.view.View").declaredFields
                    if (declaredField != null) {
                        for (field in declaredField) {
                            if (field.name.equals("mContext", ignoreCase = true)) {
                                field.isAccessible = true
                                field.set(result, context)
                                return result
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                SploggerHelper.logError(e)
            }
        }
        return result
    }

    /**
     * Kind 2 needs a ThemedReactContext or the cast throws; any kind other than 1 or 2 gives a
     * plain WebView.
     */
    fun createWebView(context: Context?, kind: Int): WebView {
        return when (kind) {
            1 -> TouchWebView(context)
            2 -> RNCWebViewManager.RNCWebView(context as ThemedReactContext)
            else -> WebView(context)
        }
    }

    /**
     * Maps pool kinds to WarmupIdleHandler codes: 1 to 0, 2 to 1 and anything else to 2. A handler
     * is queued only when the list is empty, yet several calls before the queue goes idle can
     * still queue several handlers.
     */
    private fun scheduleWarmup(context: Context?, kind: Int) {
        when (kind) {
            1 -> {
                if (touchWebViewCache.isEmpty()) {
                    Looper.myQueue()
                        .addIdleHandler(WarmupIdleHandler(0, context))
                }
            }
            2 -> {
                if (rncWebViewCache.isEmpty()) {
                    Logger2.info("WebViewPool createWebviewIdle RNC_WEBVIEW")
                    Looper.myQueue()
                        .addIdleHandler(WarmupIdleHandler(1, context))
                }
            }
            else -> {
                if (webViewCache.isEmpty()) {
                    Looper.myQueue()
                        .addIdleHandler(WarmupIdleHandler(2, context))
                }
            }
        }
    }
    /**
     * Each view loses its children and is destroyed before removal. An exception ends the cleanup
     * and leaves the remaining views listed; on success every logged size is 0.
     */
    fun destroyAllWebViews() {
        try {
            val iterator1=webViewCache.iterator()
            while (iterator1.hasNext()){
                val webView=iterator1.next()
                webView.removeAllViews()
                webView.destroy()
                iterator1.remove()
            }

            val iterator2=touchWebViewCache.iterator()
            while (iterator2.hasNext()){
                val webView=iterator2.next()
                webView.removeAllViews()
                webView.destroy()
                iterator2.remove()
            }

            val iterator3=rncWebViewCache.iterator()
            while (iterator3.hasNext()){
                val webView=iterator3.next()
                webView.removeAllViews()
                webView.destroy()
                iterator3.remove()
            }

            Logger2.debug("WebViewPool webViewCache.size = ${webViewCache.size} --touchWebView.size==${touchWebViewCache.size} --rncWebView.size==${rncWebViewCache.size}")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    private var rncEventName: String = ""
    private var touchEventName: String = ""

    /**
     * Every step after newEvent is null-safe, so a missing event builder silently skips the
     * report.
     */
    private fun reportPoolEvent(poolEventName: String, poolMiss: Double){
        ApmManager.getCustomManager().getCustomApi()
            .newEvent(9041)
            ?.appendString(poolEventName)
            ?.appendLong(poolMiss.toLong())
            ?.report()
    }

    /**
     * Queues a warmup without taking a view. A ReactApplicationContext is wrapped in a
     * ThemedReactContext first because createWebView casts RNC contexts to that type.
     */
    fun preloadWebView(context: Context, kind: Int) {
        if (context is ReactApplicationContext && kind == 2) {
            val anyTemplateContext = ThemedReactContext(context, context.baseContext)
            Logger2.info("WebViewPool preloadRNC")
            scheduleWarmup(anyTemplateContext, 2)
        } else {
            scheduleWarmup(context, kind)
        }
    }

}
