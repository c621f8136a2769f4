package com.dalveren.app.web2;

import android.webkit.WebView;

/**
 * Pauses and resumes a page's web view with its screen, so that a page in the background runs no
 * scripts or media.
 */
public class WebViewLifecycle {
	public WebView webView;

	public void attach(WebView webView) {
		this.webView = webView;
	}

	public void onResume() {
		if (webView != null) {
			webView.onResume();
		}
	}

	public void onPause() {
		if (webView != null) {
			webView.onPause();
		}
	}
}
