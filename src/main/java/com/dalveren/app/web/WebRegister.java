package com.dalveren.app.web;

import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app side of the web pages: the Gson that encodes web events and bridge payloads, and the
 * register of open pages' bridges, to which app events ("didUpdateCurrentUser", "Login", ...) are
 * sent when the page subscribed to them.
 */
public final class WebRegister {

    public static final Gson GSON = new Gson();
    /** The same encoder, under the names some callers use. */
    public static final Gson WebEventEncoder = GSON;
    public static final Gson webEventEncoder = GSON;
    public static final Gson encoder = GSON;
    public static final Gson eventEncoder = GSON;

    private static final Map<BridgeJson, Boolean> BRIDGES =
            Collections.synchronizedMap(new WeakHashMap<BridgeJson, Boolean>());

    private WebRegister() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** Adds an open page's bridge; it is dropped when the page goes away. */
    public static void register(BridgeJson bridge) {
        BRIDGES.put(bridge, Boolean.TRUE);
    }

    public static void unregister(BridgeJson bridge) {
        BRIDGES.remove(bridge);
    }

    /** Sends the event with its data to every open page that subscribed to it. */
    public static void sendEvent(String name, Object data) {
        List<BridgeJson> bridges;
        synchronized (BRIDGES) {
            bridges = new ArrayList<>(BRIDGES.keySet());
        }
        for (BridgeJson bridge : bridges) {
            if (bridge.subscribedEvents.contains(name)) {
                bridge.messageSender.sendMessage(BridgeMessage.forEvent(name, data));
            }
        }
    }

    public static void dispatch(String name, Object data) {
        sendEvent(name, data);
    }
}
