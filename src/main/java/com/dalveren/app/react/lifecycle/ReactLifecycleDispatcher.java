package com.dalveren.app.react.lifecycle;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands navigation data to a tab's React page, as ReactPageLifecycle's "pageReceivedData" event.
 * The same data for the same page is sent once unless forced; nothing is sent while the page has
 * no React context or tag.
 */
public class ReactLifecycleDispatcher {
    private final Map<String, String> lastParams = new HashMap<>();

    public void dispatch(ReactTabLifecycle lifecycle, String name, String params, boolean force) {
        ReactContext context = lifecycle.getReactContext();
        int reactTag = lifecycle.getReactTag();
        if (context == null || reactTag == 0) {
            return;
        }
        if (!force && lastParams.containsKey(name) && equal(lastParams.get(name), params)) {
            return;
        }
        lastParams.put(name, params);
        JsonObject data = new JsonObject();
        data.addProperty("reactTag", reactTag);
        data.addProperty("data", params);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("pageReceivedData", data.toString());
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
