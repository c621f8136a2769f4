/*
 * Adds layout inflation and view binding to WebPageView. A constructor registers the instance with
 * its own OnViewChangedNotifier. onFinishInflate inflates the layout once and triggers
 * onViewChanged, which binds child views and wires the presenter, web bridge, listeners and dialog
 * helper before loading the URL.
 */
package com.dalveren.app.ui.webview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.webview.indicator.WebIndicatorContainer;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.web.bridge.BaseBridgeModule;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.EventEmitter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class WebPageView_ extends WebPageView
    implements HasViews, OnViewChangedListener {
  /**
   * Guards against inflating the layout twice when onFinishInflate runs from both build() and the
   * framework.
   */
  public boolean inflated = false;

  public final OnViewChangedNotifier annotationsHelper = new OnViewChangedNotifier();

  public WebPageView_(Context context, String url, String title, SearchConfig searchConfig) {
    super(context, url, title, searchConfig);
    // The global notifier is swapped in only while registering this listener, then the previous
    // one is restored, so other views keep their own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationsHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static WebPageView build(Context context, String url, String title,
      SearchConfig searchConfig) {
    WebPageView_ instance = new WebPageView_(context, url, title, searchConfig);
    // Views created in code get no framework onFinishInflate call, so it is invoked here to
    // inflate and bind.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      // Inflation must come before notifyViewChanged, because onViewChanged looks up the children
      // added by this layout.
      FrameLayout.inflate(getContext(), com.dalveren.ar.R.layout.web_page_layout, this);
      annotationsHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    errorView = (WebPageErrorView) hasViews.internalFindViewById(com.dalveren.ar.R.id.error);
    webViewContainer = (FrameLayout) hasViews.internalFindViewById(com.dalveren.ar.R.id.webview_root);
    indicatorContainer = (WebIndicatorContainer) hasViews
        .internalFindViewById(com.dalveren.ar.R.id.progress_container);
    swipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(com.dalveren.ar.R.id.swipe_container);
    // In the layout editor the views are still bound, but the presenter, bridge and URL loading
    // are skipped.
    if (!isInEditMode()) {
      activityScope.register(this.presenter);
      WebPagePresenter presenter = this.presenter;
      presenter.webPageView = this;
      presenter.initialize();
      presenter.callbacks.view = this;

      WebBridge webBridge = this.webBridge;
      // The bridge, its plugins and its modules hold the WebView through weak references or view
      // fields, and all of them are attached before loadUrl runs.
      webBridge.webView = new WeakReference<>(getWebView());
      for (BaseBridgeModule plugin : webBridge.plugins) {
        plugin.webView = this;
      }

      EventEmitter internalBridge = webBridge.internalBridge;
      BridgeWebView bridgeWebView = getWebView();
      internalBridge.webView = new WeakReference<>(bridgeWebView);
      for (BridgeModule module : webBridge.modules.values()) {
        module.onAttachView(getWebView(), webBridge.internalBridge);
      }

      // loadUrl runs before the WebView is added to webViewContainer; if the container is missing,
      // the WebView loads without being attached to it.
      loadUrl(url);
      if (this.webViewContainer != null) {
        Logger2.log("mWebView add in mViewRoot");
        FrameLayout.LayoutParams webViewContainerLayoutParams = new FrameLayout.LayoutParams(
            -1, -1);
        this.webViewContainer.addView(this.webView, webViewContainerLayoutParams);
      }

      FeatureToggleManager toggleManager = this.featureToggleManager;
      if (toggleManager != null && toggleManager.isEnabledWithDefault("5165707b62b250240f2100b057fd3f484f02646a8cab1a159cc83b289dc25f35", null)) {
        WebView currentWebView = this.webView;
        if (currentWebView != null) {
          // 0 is View.LAYER_TYPE_NONE; it is applied only when the feature toggle is on and a
          // WebView exists.
          currentWebView.setLayerType(0, null);
        }
      }

      this.swipeRefreshLayout.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener = new WebPageScrollListener(this));
      // The error dialog is created only when an error message is set and the network is
      // unavailable, and it is kept in dialogList.
      if (!TextUtils.isEmpty(errorMessage) && !isNetworkAvailable()) {
        Dialog dialog = AppUtils.createDialogWithText(
            getContext(), null, errorMessage, 0, com.dalveren.ar.R.string.sp_label_ok);
        dialogList.add(dialog);
      }

      errorView.setOnRetryClickListener(new WebPageReloadListener(this));
      dialogHelper.register(hashCode(), this);
      // Throws NullPointerException if pendingData is null, after all other wiring has been done.
      Objects.requireNonNull(pendingData);
    }
  }

  /**
   * Used when the view is inflated from XML; the framework then calls onFinishInflate, which
   * performs the binding.
   */
  public WebPageView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationsHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
}
