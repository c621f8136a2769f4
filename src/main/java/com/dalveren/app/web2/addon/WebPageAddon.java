package com.dalveren.app.web2.addon;

import com.dalveren.app.web2.WebPageBaseView;

/**
 * One concern of a web page ({@link WebPageBaseView#addons}): the page view tells each add-on of
 * its page's loads and of its own lifecycle, in the order the add-ons were added.
 */
public abstract class WebPageAddon {
	/** The page this add-on works on. */
	public WebPageBaseView view;

	/** The page is bound: its views exist and its first URL is about to load. */
	public void onAttach() {
	}

	public void onPageStarted(String url) {
	}

	public void onPageFinished(String url) {
	}

	/** The page's main frame failed to load failingUrl. */
	public void onPageError(String failingUrl) {
	}

	/** Whether the add-on opens url itself instead of the web view. */
	public boolean shouldOverrideUrlLoading(String url) {
		return false;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** The page left the window for good. */
	public void onDestroy() {
	}
}
