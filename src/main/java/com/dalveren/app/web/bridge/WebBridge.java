/*
 * Routes incoming bridge messages to modules by handler name. A BridgeBuilder collects the
 * modules, keyed by their module names, and hands them to the constructor. dispatchMessage turns
 * the message's JSON data into the module's request class and calls the module with the callback
 * id. onNewIntent passes intents to every module. BridgeLogger is the outgoing emitter: it
 * forwards each message or response and then writes a log copy.
 */
package com.dalveren.app.web.bridge;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.dalveren.app.util.logs.WebBridgeLogger;
import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;
import com.dalveren.web.sdk.bridge.internal.EventEmitter;
import com.ixtefen.android.appkit.logging.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The main class that handles incoming messages and dispatches them to the appropriate bridge modules.
 */
public class WebBridge {
    public WeakReference<WebView> webView = null;
    public List<BaseBridgeModule> plugins;
    public Map<String, BridgeModule> modules;
    /**
     * Outgoing side of the bridge; a BridgeLogger, so every send and respond is also logged.
     */
    public final EventEmitter internalBridge;

    public WebBridge(BridgeBuilder config) {
        plugins = config.plugins;
        // The builder's map is taken by reference, so later addModules calls on the same builder
        // also change this bridge's modules.
        modules = config.modules;

        // Build Event Bridge
        BridgeLogger bridgeLogger = new BridgeLogger();
        internalBridge = bridgeLogger;
    }

    /**
     * Dispatch message request to appropriate Bridges
     */
    public void dispatchMessage(BridgeMessage message) {
        try {
            // An unknown handler name drops the message with no reply.
            BridgeModule module = modules.get(message.getHandlerName());
            if (module == null) return;
            Object data;
            // Null data throws here and is only logged. Data that is neither JsonNull nor a JSON
            // object, such as an array or a string, is replaced by an empty object, so the request
            // class is built with its default fields.
            if (Objects.requireNonNull(message.getData()) instanceof com.google.gson.JsonNull) {
                data = WebRegister.GSON.fromJson(message.getData(), module.getRequestClass());
            } else if (!(Objects.requireNonNull(message.getData()) instanceof JsonObject)) {
                data = WebRegister.GSON.fromJson(new JsonObject(), module.getRequestClass());
            } else {
                data = WebRegister.GSON.fromJson(message.getData(), module.getRequestClass());
            }
            module.onBridgeCalled(message.getCallbackId(), data);

        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    /**
     * Every new intent is also passed to the modules here
     */
    public void onNewIntent(Intent data) {
        // Any null plugin entry throws NullPointerException here, before any module receives the
        // intent.
        for (BaseBridgeModule plugin : plugins) {
            Objects.requireNonNull(plugin);
        }

        for (BridgeModule module : modules.values()) {
            module.onNewIntent(data);
        }
    }

    public static class BridgeLogger extends EventEmitter {

        private BridgeLogger() {
            super();
        }

        @Override
        public void sendMessage(com.dalveren.web.sdk.bridge.internal.BridgeMessage outgoingMessage) {
            // The message is delivered first; a failure while logging is swallowed and cannot stop
            // delivery.
            super.sendMessage(outgoingMessage);
            try {
                WebBridgeLogger.logWebResponse(WebRegister.GSON.toJson(outgoingMessage));
            } catch (Throwable e) {
                // ignore
            }
        }


        @Override
        public void respond(String responseId, Object responseData) {
            super.respond(responseId, responseData);
            try {
                JsonObject json = new JsonObject();

                // The log entry has the shape {"responseId":..., "responseData":{...}}; an empty
                // id is left out and null data is logged as {}.
                if (!TextUtils.isEmpty(responseId)) {
                    json.addProperty("responseId", responseId);
                }

                // If responseData does not serialize to a JSON object, getAsJsonObject throws and
                // nothing is logged, although the response was already sent.
                JsonObject data = responseData != null ? WebRegister.GSON.toJsonTree(responseData).getAsJsonObject() : new JsonObject();

                json.add("responseData", data);
                WebBridgeLogger.logWebResponse(json.toString());
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    public final static class BridgeBuilder {
        public List<BaseBridgeModule> plugins = new ArrayList<>();
        public HashMap<String, BridgeModule> modules = new HashMap<>();


        public BridgeBuilder addModules(BridgeModuleProvider provider) {
            List<BridgeModule<?, ?>> list = provider.getModules();
            for (BridgeModule<?, ?> module : list) {
                // Modules with the same name overwrite each other, so the one added last wins.
                modules.put(module.getModuleName(), module);
            }
            return this;
        }
    }
}
