package com.dalveren.app.ui.webview;

import android.view.ViewTreeObserver;

/**
 * Lets the page be pulled down to reload only while it is scrolled to its top, so that scrolling
 * the page up does not start a reload.
 */
public class WebPageScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final WebPageView webPage;

    public WebPageScrollListener(WebPageView webPage) {
        this.webPage = webPage;
    }

    @Override
    public void onScrollChanged() {
        webPage.swipeRefreshLayout.setEnabled(webPage.webView.getScrollY() == 0);
    }
}
