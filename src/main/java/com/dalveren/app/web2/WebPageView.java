/*
 * Builds the page view in code and wires it up. onFinishInflate inflates the layout once and
 * notifies viewNotifier, and viewNotifier calls onViewChanged. onViewChanged looks up the web
 * view, error view, container, progress wheel and swipe layout, then creates the addons. The
 * constructor registers this view as the listener on viewNotifier.
 */
package com.dalveren.app.web2;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.app.web2.addon.BridgeAddon;
import com.dalveren.app.web2.addon.ErrorAddon;
import com.dalveren.app.web2.addon.LifecycleAddon;
import com.dalveren.app.web2.addon.LoadingAddon;
import com.dalveren.app.web2.addon.NavigationAddon;
import com.dalveren.app.web2.addon.ScrollAddon;
import com.dalveren.app.web2.addon.StateAddon;
import com.dalveren.app.web2.addon.SwipeRefreshAddon;
import com.dalveren.ar.R;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

public final class WebPageView
        extends WebPageBaseView
        implements HasViews, OnViewChangedListener {

	public boolean inflated = false;
	public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public WebPageView(Context context, ConfigurePageRequest.ConfigMessage configMessage,
	                   BridgeJson bridgeJson) {
		super(context, configMessage, bridgeJson);

		// The global notifier is swapped for this view's own only while registering, so the
		// listener lands on viewNotifier and the previous notifier is put back for other views.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);

		OnViewChangedNotifier.registerOnViewChangedListener(this);

		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return this.findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		// The flag keeps the layout from being inflated twice when this method is called both by
		// hand and by the framework.
		if (!inflated) {
			inflated = true;
			inflate(getContext(), R.layout.web_page_layout2, this);
			// This call runs onViewChanged, so the child views and addons exist once this method
			// returns.
			viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		webView = (WebView) hasViews.internalFindViewById(R.id.webView);
		errorView = (WebPageErrorView) hasViews.internalFindViewById(R.id.error);
		container = (FrameLayout) hasViews.internalFindViewById(R.id.webview_root);
		progressWheel = (View) hasViews.internalFindViewById(R.id.progress_wheel);
		swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container);

		// In the layout editor only the child view fields are set, and the injection and addon
		// setup below are skipped.
		if (!isInEditMode()) {

			// sessionAddon comes from injection; every other addon is created here, pointed at
			// this view, and added to addons in the order shown.
			injector.inject(sessionAddon);

			sessionAddon.view = this;
			webViewLifecycle.attach(webView);
			// Unlike the others, the swipe addon receives the swipe layout in its constructor and
			// is attached to this view.
			swipeRefreshAddon = new SwipeRefreshAddon(swipeRefresh);
			swipeRefreshAddon.attach(this);
			addons.add(swipeRefreshAddon);
			loadingAddon = new LoadingAddon();
			loadingAddon.view = this;
			loadingAddon.callbacks = new ArrayList<>();
			addons.add(loadingAddon);
			scrollAddon = new ScrollAddon();
			scrollAddon.view = this;
			addons.add(scrollAddon);
			errorAddon = new ErrorAddon();
			errorAddon.view = this;
			addons.add(errorAddon);
			stateAddon = new StateAddon();
			stateAddon.view = this;
			addons.add(stateAddon);
			lifecycleAddon = new LifecycleAddon();
			lifecycleAddon.view = this;
			addons.add(lifecycleAddon);
			navigationAddon = new NavigationAddon(activity);
			navigationAddon.view = this;
			addons.add(navigationAddon);
			bridgeAddon = new BridgeAddon();
			bridgeAddon.view = this;
			addons.add(bridgeAddon);
			// The retry listener is set last, after the web view and error view fields it reads
			// are in place.
			errorView.setOnRetryClickListener(new RetryClickListener(this));
		}
	}
}
