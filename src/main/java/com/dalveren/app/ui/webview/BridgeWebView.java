package com.dalveren.app.ui.webview;

import android.content.Context;

/**
 * The web view of a {@link WebPageView}, a {@link TouchWebView}: the page talks to the app through
 * the JS bridge that {@link WebPagePresenter#initialize()} attaches to it.
 */
public class BridgeWebView extends TouchWebView {

    public BridgeWebView(Context context) {
        super(context);
    }
}
