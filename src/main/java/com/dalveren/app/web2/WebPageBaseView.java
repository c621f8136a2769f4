package com.dalveren.app.web2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.ui.webview.WebPageComponent;
import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of a web page of the web SDK ({@link WebPageView}): the page's views, the bridge it
 * talks to the app through, the page it shows ({@link #bind}) and its state across the screen's
 * pauses ({@link WebPageStateListener}).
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
	}

	/** Shows the page of the model. */
	public void bind(WebPageModel model) {
		data = model;
		loadUrl(model.getUrl());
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
