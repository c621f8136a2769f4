package com.dalveren.app.web2.addon;

import android.text.TextUtils;

/**
 * Binds the page's JS bridge to its web view, shows and hides the bridge's modules with the
 * screen, and runs the script handed over by the opening page ({@code lastPageJs}) once, when the
 * page has first loaded.
 */
public class BridgeAddon extends WebPageAddon {

	@Override
	public void onAttach() {
		view.bridgeJson.attach(view.webView);
	}

	@Override
	public void onPageFinished(String url) {
		if (TextUtils.isEmpty(url) || "about:blank".equals(url) || TextUtils.isEmpty(view.lastPageJs)) {
			return;
		}
		String script = view.lastPageJs;
		view.lastPageJs = null;
		view.webView.evaluateJavascript(script, null);
	}

	@Override
	public void onResume() {
		view.bridgeJson.onShowView();
	}

	@Override
	public void onPause() {
		view.bridgeJson.onHideView();
	}
}
