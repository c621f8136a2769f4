package com.dalveren.app.ui.home.react;

import android.content.Context;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ReactLoader;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.firebase.RnMainBundleLoadTracker;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.reactpush.sync.ReactPushCacheStore;
import com.ixtefen.reactpush.v1.load.BundleLoader;

/**
 * A home tab that shows a React page: the module moduleName, started with props in a React root
 * view the first time the tab is shown and its bundles are loaded (dynamicLoader), the bundles
 * being synced (updateHandler) as well. The graph of its screen injects it on construction.
 */
public class ReactTabView extends TabCell {

    /** The graph that fills a React tab's fields. */
    public interface Injector {
        void injectReactTabView(ReactTabView reactTabView);
    }

    /** The tab's side of a bundle load: when the bundles are ready, the page starts. */
    public static final class ReactTabHolder implements ReactLoader.Callback {
        public final ReactTabView tabView;

        public ReactTabHolder(ReactTabView tabView) {
            this.tabView = tabView;
        }

        @Override
        public void onComplete() {
            tabView.startReactPage();
        }
    }

    public ReactApplication reactApplication;
    public ReactInstanceManager reactInstanceManager;
    public ReactConfig reactConfig;
    public BundleLoader bundleLoader;
    public RnMainBundleLoadTracker mainBundleLoadTracker;
    public ContentViewChecker contentViewChecker;

    public final String moduleName;
    /** The page's props as one JSON string; rewritten before the page starts to change them. */
    public String props;
    /** The module whose bundles dynamicLoader resolves. */
    public final String moduleConfig;
    public ReactLoader dynamicLoader;
    public ReactPushCacheStore updateHandler;
    public final ReactTabHolder tabHolder = new ReactTabHolder(this);
    public ReactRootView rootView;

    public ReactTabView(Context context, String moduleName, String props, Injector injector) {
        super(context);
        this.moduleName = moduleName == null ? "" : moduleName;
        this.props = props;
        this.moduleConfig = this.moduleName;
        injector.injectReactTabView(this);
        dynamicLoader = new ReactLoader(bundleLoader, reactApplication.component.getDownloadManager());
        updateHandler = reactApplication.component.getReactPushLoader();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (rootView == null) {
            dynamicLoader.load(tabHolder, false, moduleConfig);
            post(new ReactTabLoadTask(tabHolder));
        }
    }

    @Override
    public void onDestroy() {
        dynamicLoader.cancel();
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        super.onDestroy();
    }

    /** Starts the page in a new React root view, once. */
    public void startReactPage() {
        if (rootView != null) {
            return;
        }
        Bundle initialProps = new Bundle();
        initialProps.putString("propsString", props == null ? "" : props);
        rootView = new ReactRootView(getContext());
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootView.startReactApplication(reactInstanceManager, moduleName, initialProps);
    }

    /** The tag of the page's root view, 0 before it starts. */
    public int getReactTag() {
        return rootView != null ? rootView.getRootViewTag() : 0;
    }

    public ReactContext getReactContext() {
        return reactInstanceManager != null ? reactInstanceManager.getCurrentReactContext() : null;
    }
}
