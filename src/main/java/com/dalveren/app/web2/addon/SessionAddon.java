package com.dalveren.app.web2.addon;

import android.webkit.CookieManager;

import com.dalveren.app.ui.webview.WebViewSettingsHelper;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The user's session in the page: the page shares the app's cookie store (third-party cookies only
 * on payment pages), cookies the page set are synced for the app's own requests once it has
 * loaded, and a page left under one login is loaded again when the user logged in or out meanwhile.
 */
public class SessionAddon extends WebPageAddon {
	/** Set by {@link AddonInjector#inject}. */
	public UserInfo userInfo;
	/** Whether the user was logged in when the page last started loading. */
	public boolean loggedInAtLoad;

	@Override
	public void onAttach() {
		loggedInAtLoad = userInfo.isLoggedIn();
	}

	@Override
	public void onPageStarted(String url) {
		WebViewSettingsHelper.updateThirdPartyCookies(view.webView, url);
		loggedInAtLoad = userInfo.isLoggedIn();
	}

	@Override
	public void onPageFinished(String url) {
		CookieManager.getInstance().flush();
	}

	@Override
	public void onResume() {
		if (view.loadedUrl != null && loggedInAtLoad != userInfo.isLoggedIn()) {
			view.loadUrl(view.loadedUrl);
		}
	}
}
