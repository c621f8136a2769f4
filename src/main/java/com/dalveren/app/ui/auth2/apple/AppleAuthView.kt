/*
 * A container view that injects itself from the hosting context's AppleAuthComponent. webView is
 * bound only by the AppleAuthView_ subclass, so calling setUrl before that binding throws.
 */
package com.dalveren.app.ui.auth2.apple

import android.content.Context
import android.webkit.WebView
import android.widget.LinearLayout
import com.dalveren.app.util.HasComponent

open class AppleAuthView : LinearLayout {

    lateinit var webView: WebView

    constructor(context: Context?) : super(context) {
        // Throws unless the context implements HasComponent with an AppleAuthComponent.
        val component = (context as HasComponent<*>).get() as AppleAuthComponent
        component.inject(this)
    }

    fun setUrl(url: String) {
        webView.loadUrl(url)
    }
}
