package com.dalveren.app.web2.addon;

import android.text.TextUtils;
import android.view.View;

/**
 * Shows the error view in place of a page that failed to load; the web view is left on
 * about:blank and the failed URL kept as the view's fallback, which retry loads again
 * ({@link com.dalveren.app.web2.RetryClickListener}).
 */
public class ErrorAddon extends WebPageAddon {

	@Override
	public void onPageError(String failingUrl) {
		if (!TextUtils.isEmpty(failingUrl) && !"about:blank".equals(failingUrl)) {
			view.fallbackUrl = failingUrl;
		}
		view.errorView.showErrorState();
		view.errorView.setVisibility(View.VISIBLE);
		view.webView.setVisibility(View.GONE);
		view.webView.loadUrl("about:blank");
	}
}
