package com.dalveren.app.web2.addon;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the progress wheel while the page loads (not while it is pulled to reload, which shows its
 * own spinner) and runs {@link #callbacks} once the page has loaded.
 */
public class LoadingAddon extends WebPageAddon {
	/** Run once, when the page next finishes loading. */
	public List<Runnable> callbacks;

	@Override
	public void onPageStarted(String url) {
		if (!view.swipeRefresh.isRefreshing()) {
			view.progressWheel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(String url) {
		view.progressWheel.setVisibility(View.GONE);
		if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
			return;
		}
		List<Runnable> pending = new ArrayList<>(callbacks);
		callbacks.clear();
		for (Runnable callback : pending) {
			callback.run();
		}
	}

	@Override
	public void onPageError(String failingUrl) {
		view.progressWheel.setVisibility(View.GONE);
	}
}
