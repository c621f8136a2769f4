package com.dalveren.app.web;

import com.dalveren.app.web.processor.ArchiveReturnProcessor;
import com.dalveren.app.web.processor.CancelOrderProcessor;
import com.dalveren.app.web.processor.CreateCheckoutProcessor;
import com.dalveren.app.web.processor.FabTabProcessor;
import com.dalveren.app.web.processor.FollowUserProcessor;
import com.dalveren.app.web.processor.HomeSectionIndexProcessor;
import com.dalveren.app.web.processor.MessageProcessor;
import com.dalveren.app.web.processor.RateOrderProcessor;
import com.dalveren.app.web.processor.ReturnUpdateProcessor;
import com.dalveren.app.web.processor.ShopRequestProcessor;
import com.dalveren.app.web.processor.SplitCheckoutProcessor;
import com.dalveren.app.web.processor.TobLoginTokenProcessor;
import com.dalveren.app.web.processor.UpdateItemShippingProcessor;
import com.dalveren.app.web.processor.UpdateOrderProcessor;
import com.dalveren.app.web.processor.UpdateUserInfoProcessor;
import com.dalveren.app.web.processor.UserBAStatusProcessor;
import com.dalveren.app.web.processor.UserLocationProcessor;
import com.dalveren.app.web.processor.ProcessorTask;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.util.MainThread;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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

    private static final Map<BridgeJson, Boolean> BRIDGES =
            Collections.synchronizedMap(new WeakHashMap<BridgeJson, Boolean>());

    private static final Map<String, MessageProcessor> PROCESSORS =
            Collections.synchronizedMap(new HashMap<String, MessageProcessor>());

    private WebRegister() {
    }

    /**
     * Registers the processors of the web page messages (at start), each by the name of the
     * message type that it reads.
     */
    public static void register() {
        register("ArchiveReturn", new ArchiveReturnProcessor());
        register("CancelOrder", new CancelOrderProcessor());
        register("CreateNewCheckout", new CreateCheckoutProcessor());
        register("FabTab", new FabTabProcessor());
        register("FollowUserUpdate", new FollowUserProcessor());
        register("HomeSectionIndex", new HomeSectionIndexProcessor());
        register("RateOrder", new RateOrderProcessor());
        register("ReturnUpdate", new ReturnUpdateProcessor());
        register("ShopRequest", new ShopRequestProcessor());
        register("SplitCheckout", new SplitCheckoutProcessor());
        register("ToBLoginToken", new TobLoginTokenProcessor());
        register("UpdateItemShipping", new UpdateItemShippingProcessor());
        register("UpdateOrder", new UpdateOrderProcessor());
        register("UpdateUserInfo", new UpdateUserInfoProcessor());
        register("UserBAStatus", new UserBAStatusProcessor());
        register("UserLocationChange", new UserLocationProcessor());
    }

    public static void register(String name, MessageProcessor processor) {
        PROCESSORS.put(name, processor);
    }

    public static MessageProcessor getProcessor(String name) {
        return PROCESSORS.get(name);
    }

    /**
     * Hands a page's message to the processor of its name, on the main thread.
     *
     * @return false when no processor handles messages of that name
     */
    public static boolean process(String name, JsonElement data) {
        MessageProcessor processor = PROCESSORS.get(name);
        if (processor == null) {
            return false;
        }
        MainThread.handler.post(new ProcessorTask(processor, data));
        return true;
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
