package com.dalveren.app.ui.home.react;

import com.dalveren.app.react.dynamic.DynamicFeatureLoader;

/**
 * Runs after the dynamic feature is available, so loading the tab can go ahead.
 */
public final class DynamicLoadCallback implements DynamicFeatureLoader.Callback {
    public final ReactTabView.ReactTabHolder tabHolder;

    @Override
    public final void onLoaded() {
        ReactTabView.ReactTabHolder reactTabHolder = this.tabHolder;
        ReactTabView reactTabView = reactTabHolder.tabView;
        // The tab is loaded before the sync is started, and sync gets null in place of a listener.
        reactTabView.dynamicLoader.load(reactTabHolder, false, reactTabView.moduleConfig);
        reactTabHolder.tabView.updateHandler.sync(null);
    }

    public DynamicLoadCallback(ReactTabView.ReactTabHolder reactTabHolder) {
        this.tabHolder = reactTabHolder;
    }
}
