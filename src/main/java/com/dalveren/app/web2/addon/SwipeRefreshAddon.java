package com.dalveren.app.web2.addon;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.app.web2.WebPageBaseView;

/** Pulling the page down reloads it; the spinner stops once the page has loaded or failed. */
public class SwipeRefreshAddon extends WebPageAddon {
	public final SwipeRefreshLayout swipeRefresh;

	public SwipeRefreshAddon(SwipeRefreshLayout swipeRefresh) {
		this.swipeRefresh = swipeRefresh;
	}

	public void attach(final WebPageBaseView view) {
		this.view = view;
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				view.resetState();
				view.errorView.setVisibility(View.GONE);
				view.webView.setVisibility(View.VISIBLE);
				view.webView.reload();
			}
		});
	}

	public boolean isRefreshing() {
		return swipeRefresh.isRefreshing();
	}

	@Override
	public void onPageFinished(String url) {
		swipeRefresh.setRefreshing(false);
	}

	@Override
	public void onPageError(String failingUrl) {
		swipeRefresh.setRefreshing(false);
	}
}
