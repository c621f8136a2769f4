/*
 * Base web layout whose constructor pulls the component from a ValueProvider context and injects
 * client. setUrl loads a URL into webView, which must already be set, as InstagramAuthWebLayout
 * does in onViewChanged.
 */
package com.dalveren.app.instagram;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dalveren.app.util.ValueProvider;
import com.dalveren.social.instagram.InstagramClient;

public class InstagramWebLayout extends LinearLayout {

    public InstagramClient client;

    public WebView webView;

    public InstagramWebLayout(Context context) {
        super(context);
        ((InstagramComponent)((ValueProvider)context).get()).injectInstagramWebView(this);
    }

    public void setUrl (String url) {
        webView.loadUrl(url);
    }

}
