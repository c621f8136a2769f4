package com.dalveren.app.web2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.ui.webview.WebPageComponent;
import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.web2.addon.AddonInjector;
import com.dalveren.app.web2.addon.BridgeAddon;
import com.dalveren.app.web2.addon.ErrorAddon;
import com.dalveren.app.web2.addon.LifecycleAddon;
import com.dalveren.app.web2.addon.LoadingAddon;
import com.dalveren.app.web2.addon.NavigationAddon;
import com.dalveren.app.web2.addon.ScrollAddon;
import com.dalveren.app.web2.addon.SessionAddon;
import com.dalveren.app.web2.addon.StateAddon;
import com.dalveren.app.web2.addon.SwipeRefreshAddon;
import com.dalveren.app.web2.addon.WebPageAddon;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of a web page of the web SDK ({@link WebPageView}): the page's views, the bridge it
 * talks to the app through, the page it shows ({@link #bind}) and its state across the screen's
 * pauses ({@link WebPageStateListener}). Each concern of the page is one add-on ({@link #addons}),
 * told of the page's loads by the web view's client that {@link #bind} installs.
 */
public class WebPageBaseView extends FrameLayout {

	/** Told when the page configures itself through the bridge (configurePage). */
	public interface ConfigListener {
		void onConfig(ConfigurePageRequest.ConfigMessage configMessage);
	}

	public ConfigurePageRequest.ConfigMessage configMessage;
	public ConfigListener configListener;
	public final BridgeJson bridgeJson;

	public WebView webView;
	public WebPageErrorView errorView;
	public FrameLayout container;
	public View progressWheel;
	public SwipeRefreshLayout swipeRefresh;

	public final WebViewLifecycle webViewLifecycle = new WebViewLifecycle();
	/** The page bound to this view. */
	public WebPageModel data;
	/** The URL last loaded in the web view. */
	public String loadedUrl;
	/** The URL retry loads when the web view was left on about:blank. */
	public String fallbackUrl;
	/** Script the page runs once it has loaded, handed over by the page that opened this one. */
	public String lastPageJs;
	/** Dialogs the page opened; dismissed with the screen. */
	public final List<Dialog> dialogs = new ArrayList<>();

	/** The page is shown only some time after the screen resumes. */
	public boolean shouldDelay;
	public boolean delayedShowPending;
	public boolean paused;
	/** The web view was taken out of {@link #container} and goes back when the screen pauses. */
	public boolean needsReattach;
	/** Shows the page once the delay after a resume has passed. */
	public final Runnable delayedRunnable = new Runnable() {
		@Override
		public void run() {
			if (delayedShowPending && webView != null) {
				delayedShowPending = false;
				webView.setVisibility(View.VISIBLE);
			}
		}
	};

	/** The page's add-ons, the session's first; built when the views are bound. */
	public final List<WebPageAddon> addons = new ArrayList<>();
	public final SessionAddon sessionAddon = new SessionAddon();
	public SwipeRefreshAddon swipeRefreshAddon;
	public LoadingAddon loadingAddon;
	public ScrollAddon scrollAddon;
	public ErrorAddon errorAddon;
	public StateAddon stateAddon;
	public LifecycleAddon lifecycleAddon;
	public NavigationAddon navigationAddon;
	public BridgeAddon bridgeAddon;
	/** Hands the add-ons what the page's component injected. */
	public AddonInjector injector;
	public boolean addonsAttached;

	// Set by WebPageComponent.injectWebPageBaseView.
	public Activity activity;
	public WebPageStateListener stateListener;
	public ActivityScope activityScope;
	public UserInfo userInfo;

	public WebPageBaseView(Context context, ConfigurePageRequest.ConfigMessage configMessage,
	                       BridgeJson bridgeJson) {
		super(context);
		this.configMessage = configMessage;
		this.bridgeJson = bridgeJson;
		((WebPageComponent) ((ValueProvider<?>) context).get()).injectWebPageBaseView(this);
		stateListener.data = this;
		activityScope.register(stateListener);
		injector = new AddonInjector(userInfo);
		addons.add(sessionAddon);
	}

	/** Shows the page of the model; the add-ons are attached to the web view the first time. */
	public void bind(WebPageModel model) {
		data = model;
		if (!addonsAttached) {
			addonsAttached = true;
			webView.setWebViewClient(new AddonWebViewClient());
			for (WebPageAddon addon : new ArrayList<>(addons)) {
				addon.onAttach();
			}
		}
		loadUrl(model.getUrl());
	}

	/** Tells the add-ons of the page's loads, in their order. */
	public class AddonWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			for (WebPageAddon addon : addons) {
				if (addon.shouldOverrideUrlLoading(url)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			for (WebPageAddon addon : addons) {
				addon.onPageStarted(url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			for (WebPageAddon addon : addons) {
				addon.onPageFinished(url);
			}
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			if (request.isForMainFrame()) {
				for (WebPageAddon addon : addons) {
					addon.onPageError(request.getUrl().toString());
				}
			}
		}
	}

	public void loadUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		loadedUrl = url;
		webView.loadUrl(url);
	}

	public void setLastPageJs(String lastPageJs) {
		this.lastPageJs = lastPageJs;
	}

	/** Clears the page's state before it is loaded again. */
	public void resetState() {
		delayedShowPending = false;
		removeCallbacks(delayedRunnable);
	}

	public String getCurrentUrl() {
		String url = webView != null ? webView.getUrl() : null;
		return TextUtils.isEmpty(url) ? loadedUrl : url;
	}
}
