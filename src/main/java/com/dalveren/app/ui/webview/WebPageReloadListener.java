/*
 * Reloads the page after a load error, choosing which URL to reload from the state of the view.
 */
package com.dalveren.app.ui.webview;

import android.text.TextUtils;
import android.view.View;

/**
 * Reloads the web page when retry is clicked after an error.
 */
public class WebPageReloadListener implements View.OnClickListener {
    public final WebPageView webPage;

    public WebPageReloadListener(WebPageView webPage) {
        this.webPage = webPage;
    }

    @Override
    public void onClick(View view) {
        // If the main WebView shows about:blank and savedUrl is non-empty, savedUrl is reloaded;
        // otherwise url becomes "" and the fallback below applies.
        String url = "about:blank".equals(webPage.webView.getUrl()) &&
                !TextUtils.isEmpty(webPage.savedUrl) ?
                webPage.savedUrl : "";

        if (TextUtils.isEmpty(url)) {
            url = webPage.touchWebView.getUrl();
        }

        // The view is reset and marked as reloading before loadUrl is called, so callbacks fired
        // during the load already see the reloading flag.
        webPage.prepareForReload();
        webPage.reloadState.reloading = true;
        webPage.webView.setVisibility(View.VISIBLE);
        webPage.errorView.setVisibility(View.GONE);
        webPage.webView.loadUrl(url);
    }
}
