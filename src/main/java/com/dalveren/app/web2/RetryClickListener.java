/*
 * Handles retry taps on the error view by choosing a URL, resetting the page state, and reloading
 * with the web view shown and the error hidden.
 */
package com.dalveren.app.web2;

import android.text.TextUtils;
import android.view.View;

public class RetryClickListener implements View.OnClickListener {
	public final WebPageBaseView webPageView;

	public RetryClickListener(WebPageBaseView webPageView) {
		this.webPageView = webPageView;
	}

	@Override
	public void onClick(View v) {
		String url = "";
		// When the web view is on about:blank and a fallback URL is set, that URL is reloaded; any
		// other case uses the bound model's URL.
		if ("about:blank".equals(webPageView.webView.getUrl()) &&
				!TextUtils.isEmpty(webPageView.fallbackUrl)) {
			url = webPageView.fallbackUrl;
		}

		if (TextUtils.isEmpty(url)) {
			url = webPageView.data.getUrl();
		}

		webPageView.resetState();

		webPageView.webView.setVisibility(View.VISIBLE);
		webPageView.errorView.setVisibility(View.GONE);
		webPageView.webView.loadUrl(url);
	}
}
