package com.dalveren.base.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * A provider of React Native view managers outside any React package.
 */
public interface ReactViewPlugin {
    List<ViewManager<?, ?>> provideViewManagers(ReactApplicationContext context);
}
