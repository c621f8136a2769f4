/*
 * Inflates the Apple auth layout and sets up its web view. init registers this view on its own
 * notifier. onFinishInflate inflates the layout once and fires that notifier, whose onViewChanged
 * binds webView and attaches the form interceptor and both clients.
 */
package com.dalveren.app.ui.auth2.apple

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import com.dalveren.app.util.CommonConst
import com.dalveren.app.web.PermissionAwareChromeClient
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class AppleAuthView_(context: Context?) :
    AppleAuthView(context),
    HasViews,
    OnViewChangedListener {
    private var isOnFinishInflateCalled = false
    /**
     * This is declared above init so it is already set when init registers with it.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun <T : View> internalFindViewById(id: Int): T = findViewById(id)

    public override fun onFinishInflate() {
        if (!isOnFinishInflateCalled) {
            isOnFinishInflateCalled = true
            inflate(context, R.layout.apple_auth_layout, this)
            onViewChangedNotifier_.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        webView = hasViews.internalFindViewById<WebView>(R.id.webView)
        val settings = webView!!.settings
        settings.javaScriptEnabled = true
        // Page scripts call AppleFormInterceptor as FormInterceptorInterface. The context must be
        // an Activity, or this cast throws.
        webView!!.addJavascriptInterface(
            AppleFormInterceptor(getContext() as Activity),
            "FormInterceptorInterface",
        )
        webView!!.webViewClient = AppleAuthWebViewClient(CommonConst.APPLE_REDIRECT_URL)
        webView!!.webChromeClient = PermissionAwareChromeClient()
    }

    init {
        // Register this view with its own notifier while the view is being constructed
        val oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(oldNotifier)
    }
}
