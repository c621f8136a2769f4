/*
 * Hosts a single web page in an activity. onCreateContent builds a SimpleWebPageView, configures
 * its WebView settings and user agent, attaches the view's web and chrome clients, loads url and
 * then installs the view as content. The fields url, chromeMode, logoutAfterFinish and navbar are
 * read there and in configureActionBar, so they must be set before those run. initComponent builds
 * a dependency component from the user component and injects this activity, and get() hands that
 * component out through ValueProvider. Activity results go on to filePicker, and page tracking
 * reports url, or the page name while url is null.
 */
package com.dalveren.app.ui.webview.simpleweb;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalveren.addon.filepicker.FilePickerBase;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.tracking.autotrack.AutoTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.ui.webview.WebPageComponent;
import com.dalveren.app.ui.webview.WebViewComponentImpl;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.autotracker.interfaces.AutoTrackProvider;
import com.dalveren.luban.common.utils.page.PageTrackable;
import com.dalveren.luban.common.utils.page.PageTracking;
import com.dalveren.luban.common.utils.page.PageTrackingInfo;

import java.util.Objects;

public class SimpleWebBaseActivity extends BaseActivity2 implements ValueProvider, AutoTrackProvider, PageTrackable {

    public String url;
    public boolean chromeMode;
    public boolean logoutAfterFinish;
    public String navbar;
    public String pushData;
    public SimpleWebBaseView simpleWebBaseView;

    public FilePickerBase filePicker;
    public AutoTracker autoTracker;
    /**
     * Tracking uses the loaded url, falling back to getPageName() while url is still null; the
     * false flag is passed to PageTrackingInfo as is.
     */
    public PageTracking pageTracking = new PageTracking() {
        @Override
        public PageTrackingInfo getPageInfo() {
            String trackingUrl = url != null ? url : getPageName();
            return new PageTrackingInfo(trackingUrl, false);
        }
    };

    @Override
    public String getUrl(){
        return url;
    }

    @Override
    public Object get() {
        // Returns the component built in initComponent, or null if called before initComponent has
        // run.
        return this.component;
    }

    public WebPageComponent component;

    @Override
    public void initComponent(UserComponent userComponent) {
        WebViewComponentImpl.Builder builder = WebViewComponentImpl.builder();
        // A null user component throws NullPointerException here, before it reaches the builder.
        Objects.requireNonNull(userComponent);
        builder.appUserComponent = userComponent;
        builder.activityComponent = new ActivityHolder(this);
        component = builder.build();
        component.injectSimpleWebActivity(this);
    }

    @Override
    public PageTracking getPageTracking() {
        return pageTracking;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes on to the file picker after the base class has seen it; filePicker
        // must be non-null by then, or this throws.
        filePicker.delegate.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Logout runs before the base back handling, and only when logoutAfterFinish is set.
        if (logoutAfterFinish) {
                ShopeeApplication.getInstance().logout();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        SimpleWebPageView pageView = new SimpleWebPageView(this);
        // Called directly so the layout is inflated and child views such as webView are bound
        // before they are used below; the view's inflated flag stops a second call from inflating
        // again.
        pageView.onFinishInflate();
        simpleWebBaseView = pageView;

        WebPageModel webPageModel = new WebPageModel(url);
        boolean isChromeMode = chromeMode;
        pageView.webPageModel = webPageModel;
        WebSettings settings = pageView.webView.getSettings();
        // Example: with locale tag en-US in normal mode the suffix is " Acme Storefront
        // locale/en-US version=683"; chromeMode drops only the storefront marker.
        settings.setUserAgentString(settings.getUserAgentString()
                + (isChromeMode ? "" : " Acme Storefront")
                + " locale/" + ShopeeApplication.getInstance().appComponent.getDeviceStore().getLocaleTag()
                + " version=683");
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(false);
        settings.setSupportMultipleWindows(true);
        // Mixed-content mode exists only from API 21, so earlier versions skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Both clients are inner classes of pageView, so page callbacks are handled by that view.
        pageView.webView.setWebViewClient(pageView.new WebClient());
        pageView.webView.setWebChromeClient(pageView.new ChromeClient());
        // Remote debugging of web contents is on only when the app's FLAG_DEBUGGABLE bit is set.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        settings.setDomStorageEnabled(true);
        // 33554432 bytes is 32 MiB of app cache, kept in the context's cache directory.
        settings.setAppCacheMaxSize(33554432L);
        settings.setAppCachePath(pageView.getContext().getCacheDir().toString());
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        // -1 is WebSettings.LOAD_DEFAULT.
        pageView.webView.getSettings().setCacheMode(-1);
        // All settings above are applied before this call, so the first request already uses them.
        pageView.webView.loadUrl(pageView.webPageModel.getUrl());

        setContentLayout(simpleWebBaseView);

        // getTracker returns null until this line runs.
        autoTracker = new AutoTracker(url);
    }

    @Override
    public com.dalveren.autotracker.interfaces.AutoTracker getTracker() {
        return autoTracker;
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        // Type 1 and style 0 are set as given; the title is derived from navbar through
        // WebPageActivity_.navbarTitle.
        actionBarBuilder.setType(1);
        actionBarBuilder.style = 0;
        actionBarBuilder.setTitle(WebPageActivity_.navbarTitle(this.navbar));
    }
}
