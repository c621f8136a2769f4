/*
 * Handles a retry from the error view by adding a dummy placeholder to the home view. It stores a
 * callback that removes the placeholder on the next UI change, then asks DSLDataLoader to load new
 * data.
 */
package com.dalveren.app.ui.home.native_home;

import com.dalveren.app.ui.error.ErrorView;
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;

import java.lang.ref.WeakReference;

public final class NativeHomeRetryListener implements ErrorView.RetryListener {
    public final NativeHomeView view;

    public NativeHomeRetryListener(NativeHomeView nativeHomeView) {
        this.view = nativeHomeView;
    }

    @Override
    public void onRetry() {
        this.view.transitionHelper.addDummyView(this.view);
        NativeHomeView nativeHomeView = this.view;
        // The view's field holds this callback strongly, while the loader only gets a
        // WeakReference. The callback therefore survives only while secondRefreshCallback still
        // points to it.
        nativeHomeView.secondRefreshCallback = new DSLDataLoader.UiChangeListener() {
            @Override
            public void onUiChange() {
                DummyHomeManagerKt.removeDummyView(NativeHomeRetryListener.this.view.transitionHelper, NativeHomeRetryListener.this.view, true, null);
            }
        };
        DSLDataLoader.UiChangeListener uiChangeListener = nativeHomeView.secondRefreshCallback;
        if (uiChangeListener != null) {
            DSLDataLoader.INSTANCE.loadNewData(new WeakReference<>(uiChangeListener));
        }
    }
}
