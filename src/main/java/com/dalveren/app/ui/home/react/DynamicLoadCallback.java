/*
 * Once a bundle finishes loading, the tab view's dynamic loader is asked to load the holder with
 * its module config, and a sync with no listener is queued.
 */
package com.dalveren.app.ui.home.react;

import com.ixtefen.reactpush.v1.load.BundleLoader;

public final class DynamicLoadCallback implements BundleLoader.LoadCallback {
    public final ReactTabView.ReactTabHolder tabHolder;

    @Override
    public final void onLoaded() {
        ReactTabView.ReactTabHolder reactTabHolder = this.tabHolder;
        ReactTabView reactTabView = reactTabHolder.tabView;
        reactTabView.dynamicLoader.load(reactTabHolder, false, reactTabView.moduleConfig);
        // The sync is queued only after the load call returns, so it follows the loader's work for
        // this holder.
        reactTabHolder.tabView.updateHandler.enqueueSync(null);
    }

    public DynamicLoadCallback(ReactTabView.ReactTabHolder reactTabHolder) {
        this.tabHolder = reactTabHolder;
    }
}
