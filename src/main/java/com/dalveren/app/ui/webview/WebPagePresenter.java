package com.dalveren.app.ui.webview;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalveren.addon.coinanimation.CoinAnimationBase;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.ChatTrackingInteractor;
import com.dalveren.app.domain.interactor.OfferInteractor;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.react.modules.ui.product.AddToCartPresenter;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.AppPathHelper;
import com.dalveren.app.util.ChatToastHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.web.PermissionAwareChromeClient;
import com.dalveren.app.web.UrlWhiteListUtils;
import com.dalveren.app.web.WebErrorLoggingClient;
import com.dalveren.app.web.WebPaymentBridge;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.bridge.BaseBridgeModule;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;

/**
 * The presenter of a {@link WebPageView}: sets its web view up, hands the page's bridge messages
 * to the bridge modules (through a {@link BridgeJson} over the page's {@link WebBridge}), and
 * follows the page's loading ({@link #callbacks}) and the screen's and tab's lifecycle.
 */
public class WebPagePresenter extends ScreenPresenter<WebPageView> {

    /** The page's WebViewClient: loading, finishing and failing pages go to {@link #view}. */
    public static class PageCallbacks extends WebErrorLoggingClient {
        public WebPageView view;

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            if (view != null && !"about:blank".equals(url)) {
                view.showLoading();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (view != null) {
                view.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (view != null) {
                view.showError(failingUrl);
            }
        }
    }

    public final UiEventBus uiEventBus;
    public final EventBus eventBus;
    public final TrackingManager trackingManager;
    public final TrackingHelper trackingHelper;
    public final Navigator navigator;
    public final DeviceStore deviceStore;
    public final ChatTrackingInteractor chatTrackingInteractor;
    public final UserInfo userInfo;
    public final SettingConfigStore settingConfigStore;
    public final DataStore dataStore;
    public final ChatToastHelper chatToastHelper;
    public final AppPathHelper appPathHelper;
    public final SaveImageInteractor saveImageInteractor;
    public final OfferInteractor offerInteractor;
    public final LifecycleDispatcher lifecycleDispatcher;
    public final ChatSettingsStore chatSettingsStore;
    public final SettingConfigStore webSettingConfigStore;
    public final WebBridge webBridge;
    public final AddToCartPresenter addToCartPresenter;
    public final CoinAnimationBase coinAnimation;
    public final PermissionsService permissionsService;
    public final FirebasePerfService firebasePerfService;
    public final ActivityNavigatorHandler navigatorHandler;

    public WebPageView webPageView;
    public final PageCallbacks callbacks = new PageCallbacks();
    public BridgeJson bridge;

    public WebPagePresenter(UiEventBus uiEventBus, EventBus eventBus, TrackingManager trackingManager,
                            TrackingHelper trackingHelper, Navigator navigator, DeviceStore deviceStore,
                            ChatTrackingInteractor chatTrackingInteractor, UserInfo userInfo,
                            SettingConfigStore settingConfigStore, DataStore dataStore,
                            ChatToastHelper chatToastHelper, AppPathHelper appPathHelper,
                            SaveImageInteractor saveImageInteractor, OfferInteractor offerInteractor,
                            LifecycleDispatcher lifecycleDispatcher, ChatSettingsStore chatSettingsStore,
                            SettingConfigStore webSettingConfigStore, WebBridge webBridge,
                            AddToCartPresenter addToCartPresenter, CoinAnimationBase coinAnimation,
                            PermissionsService permissionsService, FirebasePerfService firebasePerfService,
                            ActivityNavigatorHandler navigatorHandler) {
        this.uiEventBus = uiEventBus;
        this.eventBus = eventBus;
        this.trackingManager = trackingManager;
        this.trackingHelper = trackingHelper;
        this.navigator = navigator;
        this.deviceStore = deviceStore;
        this.chatTrackingInteractor = chatTrackingInteractor;
        this.userInfo = userInfo;
        this.settingConfigStore = settingConfigStore;
        this.dataStore = dataStore;
        this.chatToastHelper = chatToastHelper;
        this.appPathHelper = appPathHelper;
        this.saveImageInteractor = saveImageInteractor;
        this.offerInteractor = offerInteractor;
        this.lifecycleDispatcher = lifecycleDispatcher;
        this.chatSettingsStore = chatSettingsStore;
        this.webSettingConfigStore = webSettingConfigStore;
        this.webBridge = webBridge;
        this.addToCartPresenter = addToCartPresenter;
        this.coinAnimation = coinAnimation;
        this.permissionsService = permissionsService;
        this.firebasePerfService = firebasePerfService;
        this.navigatorHandler = navigatorHandler;
    }

    /**
     * Sets the page's web view up: JavaScript and storage on, this presenter's clients, the JS
     * bridge (messages posted by the page go to the bridge modules of its name, while the page's
     * host is on the bridge's whitelist) and the payment pages' bridge.
     */
    public void initialize() {
        BridgeWebView webView = webPageView.getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(callbacks);
        webView.setWebChromeClient(new PermissionAwareChromeClient());
        bridge = new BridgeJson(webBridge.modules, webBridge.internalBridge,
                () -> UrlWhiteListUtils.INSTANCE.isUrlStringWhitelisted(webView.getUrl()));
        bridge.attach(webView);
        webView.addJavascriptInterface(
                new WebPaymentBridge(new WebPageView.PaymentCallback(webPageView)), "WebPaymentBridge");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * The screen's scope calls this when the screen resumes (see BaseActivity2): the page's
     * timers run again.
     */
    @Override
    public void onPause() {
        resume();
    }

    /** The screen's scope calls this when the screen pauses. */
    @Override
    public void onResume() {
        pause();
    }

    public void resume() {
        if (webPageView != null) {
            webPageView.getWebView().onResume();
        }
    }

    public void pause() {
        if (webPageView != null) {
            webPageView.getWebView().onPause();
        }
    }

    /** The page's tab is shown: the bridge modules are told the view shows. */
    public void onShow() {
        if (bridge != null) {
            bridge.onShowView();
        }
    }

    public void onHide() {
        if (bridge != null) {
            bridge.onHideView();
        }
    }

    /** The page goes away: its bridge stops receiving app events and the modules let it go. */
    @Override
    public void onDestroy() {
        if (bridge != null) {
            WebRegister.unregister(bridge);
            bridge = null;
        }
        for (BaseBridgeModule plugin : webBridge.plugins) {
            if (plugin.webView == webPageView) {
                plugin.reset();
            }
        }
        callbacks.view = null;
    }
}
