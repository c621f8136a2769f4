package com.dalveren.app.ui.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.react.protocol.BridgeResult;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.webview.indicator.WebIndicatorContainer;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.web.WebPaymentBridge;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * An in-app web page: a {@link BridgeWebView} with the app's JS bridge, pulled down to reload,
 * an error view with retry when the page fails or the device is offline, and a loading indicator.
 * The views are bound and the page loaded by {@link WebPageView_}; the presenter handles the page's
 * callbacks and bridge messages.
 */
public class WebPageView extends FrameLayout {

    /** Whether a reload started from retry or pull-to-refresh is still running. */
    public static class ReloadState {
        public boolean reloading;
    }

    /**
     * The payment pages' callback ({@link WebPaymentBridge}): runs the page's callbacks in this
     * page and opens the URL the payment finished on.
     */
    public static class PaymentCallback implements WebPaymentBridge.Callback2 {
        public final WebPageView owner;
        public final Context context;

        public PaymentCallback(WebPageView owner) {
            this.owner = owner;
            this.context = owner.getContext();
        }

        /** Called on the bridge's thread; the page is loaded on the main thread. */
        public void onResult(final String successUrl) {
            if (TextUtils.isEmpty(successUrl)) {
                return;
            }
            owner.post(new Runnable() {
                @Override
                public void run() {
                    owner.loadUrl(successUrl);
                }
            });
        }
    }

    public String url;
    public final String title;
    public final SearchConfig searchConfig;

    public WebPageErrorView errorView;
    public FrameLayout webViewContainer;
    public WebIndicatorContainer indicatorContainer;
    public SwipeRefreshLayout swipeRefreshLayout;
    public BridgeWebView webView;
    /** The web view that takes the touches; the same view as {@link #webView}. */
    public TouchWebView touchWebView;
    /** The URL to load again on retry after the page failed (the web view then shows about:blank). */
    public String savedUrl;
    public final ReloadState reloadState = new ReloadState();
    public FeatureToggleManager featureToggleManager;
    public WebPageScrollListener scrollListener;
    /** Shown in a dialog when the page opens while the device is offline. */
    public String errorMessage;
    /** Dialogs this page opened; dismissed when the page goes away. */
    public final List<Dialog> dialogList = new ArrayList<>();
    /** Scripts asked for before the page finished loading; run once it has. */
    public final List<String> pendingData = new ArrayList<>();
    public boolean pageLoaded;
    /** A page that may be detached (a hidden tab) keeps its web view when it leaves the window. */
    public boolean detachable;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    // Set by WebPageComponent.injectWebFragment.
    public WebPagePresenter presenter;
    public Activity activity;
    public Navigator navigator;
    public ActivityScope activityScope;
    public ActionBar actionBar;
    public LoadingOverlay loadingOverlay;
    public UserInfo userInfo;
    public ShareConfigStore shareConfigStore;
    public LoginPrefs loginPrefs;
    public DialogHelper dialogHelper;
    public ContentViewChecker contentViewChecker;
    public MeCounter meCounter;
    public WebBridge webBridge;
    /** Pins the certificates of the page's requests (see WebViewCertPinner). */
    public WebViewCertPinner webViewManager;
    public PermissionsService permissionsService;
    public ActivityNavigatorHandler navigatorHandler;

    public WebPageView(Context context, String url, String title, SearchConfig searchConfig) {
        super(context);
        this.url = url;
        this.title = title;
        this.searchConfig = searchConfig;
        init(context);
    }

    public WebPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.title = null;
        this.searchConfig = null;
        init(context);
    }

    private void init(Context context) {
        webView = new BridgeWebView(context);
        touchWebView = webView;
        if (!isInEditMode()) {
            ((WebPageComponent) ((ValueProvider<?>) context).get()).injectWebFragment(this);
            featureToggleManager = ShopeeApplication.get().component.getFeatureToggleManager();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reload();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public WebPagePresenter getPresenter() {
        return presenter;
    }

    public void setModel(WebPageModel model) {
        url = model.getUrl();
        loadUrl(url);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setDetachable(boolean detachable) {
        this.detachable = detachable;
    }

    /** Loads the page; offline, the error view is shown and the URL kept for retry. */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewSettingsHelper.updateThirdPartyCookies(webView, url);
        WebViewSettingsHelper.applyViewportSettings(webView, url);
        if (!isNetworkAvailable()) {
            showError(url);
            return;
        }
        pageLoaded = false;
        showLoading();
        webView.loadUrl(url);
    }

    /** Reloads the page shown, or the one that failed. */
    public void reload() {
        String current = webView.getUrl();
        String reloadUrl = TextUtils.isEmpty(current) || "about:blank".equals(current) ? savedUrl : current;
        if (TextUtils.isEmpty(reloadUrl)) {
            reloadUrl = url;
        }
        prepareForReload();
        reloadState.reloading = true;
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        loadUrl(reloadUrl);
    }

    public boolean isNetworkAvailable() {
        return NetworkManager.getInstance().isNetworkAvailable();
    }

    /** Stops the page that is loading, so that the next load starts afresh. */
    public void prepareForReload() {
        webView.stopLoading();
        pageLoaded = false;
    }

    /** Shows the error view in place of the failed page; retry loads failingUrl again. */
    public void showError(String failingUrl) {
        if (!TextUtils.isEmpty(failingUrl) && !"about:blank".equals(failingUrl)) {
            savedUrl = failingUrl;
        }
        hideLoading();
        errorView.showErrorState();
        errorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        webView.loadUrl("about:blank");
    }

    /** Called by the presenter when the page finished loading. */
    public void onPageFinished(String finishedUrl) {
        hideLoading();
        if (reloadState.reloading) {
            reloadState.reloading = false;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.isEmpty(finishedUrl) || "about:blank".equals(finishedUrl)) {
            return;
        }
        savedUrl = finishedUrl;
        pageLoaded = true;
        List<String> scripts = new ArrayList<>(pendingData);
        pendingData.clear();
        for (String script : scripts) {
            webView.evaluateJavascript(script, null);
        }
    }

    /** Runs the script in the page, or once the page has loaded. */
    public void runJavascript(String script) {
        if (pageLoaded) {
            webView.evaluateJavascript(script, null);
        } else {
            pendingData.add(script);
        }
    }

    /**
     * Hands the page the data that the page opened over it sent back when it closed, as the
     * "popData" event.
     */
    public void setPopData(String popData) {
        webBridge.internalBridge.sendMessage(BridgeMessage.forEvent("popData", popData));
    }

    /** Answers the page's bridge call responseId with the payload. */
    public void sendResponse(String responseId, JsonObject response) {
        webBridge.internalBridge.respond(responseId, response);
    }

    /** Answers the page's bridge call callbackId with a success carrying the result. */
    public void sendResult(String callbackId, JsonObject result) {
        sendResponse(callbackId, BridgeResult.Companion.success(result).toJson());
    }

    public void showLoading() {
        if (indicatorContainer != null && !reloadState.reloading) {
            indicatorContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (indicatorContainer != null) {
            indicatorContainer.setVisibility(View.GONE);
        }
    }

    public void onTabShown(int tabIndex) {
        webView.onResume();
    }

    public void onTabHidden(int tabIndex) {
        webView.onPause();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (detachable) {
            return;
        }
        for (Dialog dialog : dialogList) {
            dialog.dismiss();
        }
        dialogList.clear();
        if (swipeRefreshLayout != null && scrollListener != null) {
            swipeRefreshLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (webViewContainer != null) {
            webViewContainer.removeView(webView);
        }
        webView.destroy();
    }
}
