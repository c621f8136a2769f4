package com.dalveren.app.web2.addon;

import android.view.ViewTreeObserver;

/**
 * Lets the page be pulled down to reload only while it is scrolled to its top, so that scrolling
 * the page up does not start a reload.
 */
public class ScrollAddon extends WebPageAddon implements ViewTreeObserver.OnScrollChangedListener {

	@Override
	public void onAttach() {
		view.swipeRefresh.getViewTreeObserver().addOnScrollChangedListener(this);
	}

	@Override
	public void onScrollChanged() {
		view.swipeRefresh.setEnabled(view.webView.getScrollY() == 0);
	}

	@Override
	public void onDestroy() {
		view.swipeRefresh.getViewTreeObserver().removeOnScrollChangedListener(this);
	}
}
