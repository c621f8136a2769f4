package com.dalveren.app.react.lifecycle;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;

/**
 * Tells a tab's React page that it became visible (on) or hidden, with the events that
 * ReactPageLifecycle sends its pages. Posted to run later; once destroyed it sends nothing, nor
 * while the page has no React context or tag.
 */
public class ReactLifecycleWrapper implements Runnable {
    public final ReactTabLifecycle lifecycle;
    public final boolean on;
    public boolean isDestroyed;

    public ReactLifecycleWrapper(ReactTabLifecycle lifecycle, boolean on) {
        this.lifecycle = lifecycle;
        this.on = on;
    }

    @Override
    public void run() {
        if (isDestroyed) {
            return;
        }
        ReactContext context = lifecycle.getReactContext();
        int reactTag = lifecycle.getReactTag();
        if (context == null || reactTag == 0) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("reactTag", reactTag);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(on ? "pageBecameUnhidden" : "pageBecameHidden", data.toString());
    }
}
