package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.bridge.BaseBridgeModule;

/**
 * The base of the bridge modules that follow the app's lifecycle and events: the web page
 * component (injectSimpleBridgeModule) hands in the lifecycle dispatcher and the app's event bus.
 */
public abstract class SimpleBridgeModule extends BaseBridgeModule {

    public LifecycleDispatcher lifecycleDispatcher;
    public EventBus eventBus;

    public SimpleBridgeModule(Context context) {
        super(context);
        component.injectSimpleBridgeModule(this);
    }
}
