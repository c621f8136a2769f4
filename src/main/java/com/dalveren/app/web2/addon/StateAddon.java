package com.dalveren.app.web2.addon;

import android.text.TextUtils;

import com.dalveren.app.web2.WebPageBaseView;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

/**
 * Keeps the page's state on its view: the URL the web view shows (which the bridge's access check
 * reads, so a page that navigates away is checked by where it went) and the configuration the page
 * asked for through the bridge.
 */
public class StateAddon extends WebPageAddon implements WebPageBaseView.ConfigListener {

	@Override
	public void onAttach() {
		view.configListener = this;
	}

	@Override
	public void onPageStarted(String url) {
		if (!TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
			view.loadedUrl = url;
		}
	}

	@Override
	public void onConfig(ConfigurePageRequest.ConfigMessage configMessage) {
		view.configMessage = configMessage;
	}
}
