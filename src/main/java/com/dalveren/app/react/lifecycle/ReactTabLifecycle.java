package com.dalveren.app.react.lifecycle;

import android.view.View;

import com.facebook.react.bridge.ReactContext;

/**
 * A React page shown as a home tab: the React context it runs in, its root view's tag (0 while
 * it has none) and the view that hosts it.
 */
public interface ReactTabLifecycle {
    ReactContext getReactContext();

    int getReactTag();

    View getViewRef();
}
