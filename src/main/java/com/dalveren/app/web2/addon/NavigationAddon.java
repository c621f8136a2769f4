package com.dalveren.app.web2.addon;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalveren.app.util.deeplink.DeepLinkOpener;

/**
 * Where the page navigates to: app and payment links leave the web view for the app that handles
 * them ({@link DeepLinkOpener}), and a page that closes its window closes its host screen.
 */
public class NavigationAddon extends WebPageAddon {
	/** The screen that shows the page. */
	public final Activity host;

	public NavigationAddon(Activity host) {
		this.host = host;
	}

	@Override
	public void onAttach() {
		view.webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				if (host != null && !host.isFinishing()) {
					host.finish();
				}
			}
		});
	}

	@Override
	public boolean shouldOverrideUrlLoading(String url) {
		return DeepLinkOpener.handleUrl(view.webView, url);
	}
}
