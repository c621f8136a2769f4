/*
 * Contract for a screen that hosts React content. It handles hardware back presses, stores and
 * looks up named lifecycle helpers, exposes its Activity and module registry, and reports the
 * React tag that page-mount events are matched against.
 */
package com.dalveren.app.react;

import android.app.Activity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper;
import com.dalveren.app.react.modules.base.ReactModuleRegistry;

public interface ReactHost extends DefaultHardwareBackBtnHandler {
    void addModule(String name, ReactBaseLifecycleHelper reactBaseLifecycleHelper);

    ReactBaseLifecycleHelper findModule(String name);

    Activity getContext();

    ReactModuleRegistry getModuleRegistry();

    int getReactTag();
}
