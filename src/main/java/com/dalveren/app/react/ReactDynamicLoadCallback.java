package com.dalveren.app.react;

import com.dalveren.app.react.dynamic.DynamicLoadingView.DynamicLoadingCallback;

public final class ReactDynamicLoadCallback implements DynamicLoadingCallback {
    public final ReactActivity2Listener parent;

    public ReactDynamicLoadCallback(ReactActivity2Listener reactActivity2Listener) {
        this.parent = reactActivity2Listener;
    }

    /**
     * Loads the activity's module with this listener again, then takes the error view away.
     */
    @Override
    public final void onRetry() {
        ReactActivity2Listener reactActivity2Listener = this.parent;
        ReactActivity2 reactActivity2 = reactActivity2Listener.activity;
        // Runs before the hide, so the error view stays up until the load has started.
        reactActivity2.reactLoader.load(reactActivity2Listener, false, reactActivity2.moduleName);
        reactActivity2.loadingProgress.removeDynamicLoadingView();
    }
}
