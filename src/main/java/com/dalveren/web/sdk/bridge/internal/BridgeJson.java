package com.dalveren.web.sdk.bridge.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalveren.app.web.WebRegister;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.web.sdk.util.MainThread;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The bridge between a page's JavaScript and the native bridge modules: messages from the page
 * name a handler, which is the module name; the module's answer goes back through the emitter.
 */
public class BridgeJson {
    public static final Gson gson = new Gson();
    public static final Gson serializer = gson;
    public static final Gson jsonCodec = gson;

    /** Decodes bridge payloads. */
    public static final class JsonCodec {
        private JsonCodec() {
        }

        public static Object fromJson(String json, Class<?> clazz) {
            return gson.fromJson(json, clazz);
        }
    }

    public final Map<String, BridgeModule> modules;
    public final Set<String> subscribedEvents = new HashSet<>();
    public final EventEmitter emitter;
    public final EventEmitter messageSender;
    public final BridgeAccessValidator accessValidator;
    public WeakReference<WebView> hostRef = new WeakReference<>(null);

    public BridgeJson(Map<String, BridgeModule> modules, EventEmitter emitter,
                      BridgeAccessValidator accessValidator) {
        this.modules = modules;
        this.emitter = emitter;
        this.messageSender = emitter;
        this.accessValidator = accessValidator;
    }

    /**
     * Binds the bridge to the page's WebView; the page posts messages through
     * {@code window.BridgeJson.postMessage(json)}.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void attach(WebView webView) {
        hostRef = new WeakReference<>(webView);
        emitter.webView = new WeakReference<>(webView);
        webView.addJavascriptInterface(this, "BridgeJson");
        WebRegister.register(this);
        for (BridgeModule module : modules.values()) {
            module.onAttachView(webView, emitter);
            module.onShowView();
        }
    }

    @JavascriptInterface
    public void postMessage(final String json) {
        MainThread.handler.post(new Runnable() {
            @Override
            public void run() {
                handleMessage(json);
            }
        });
    }

    /**
     * Dispatches one message from the page. "subscribe"/"unsubscribe" keep the events the page
     * listens to; any other handler name goes to the module of that name.
     */
    @SuppressWarnings("unchecked")
    public void handleMessage(String json) {
        BridgeMessage message;
        try {
            message = gson.fromJson(json, BridgeMessage.class);
        } catch (JsonParseException e) {
            return;
        }
        if (message == null || message.getHandlerName() == null) return;
        if (accessValidator != null && !accessValidator.isAccessAllowed()) {
            JsonObject error = new JsonObject();
            error.addProperty("error", 1);
            error.addProperty("errorMessage", "Access denied");
            emitter.respond(message.getCallbackId(), error);
            return;
        }
        JsonElement data = message.getData();
        String name = message.getHandlerName();
        if ("subscribe".equals(name) || "unsubscribe".equals(name)) {
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has("name")) {
                String event = data.getAsJsonObject().get("name").getAsString();
                if ("subscribe".equals(name)) subscribedEvents.add(event);
                else subscribedEvents.remove(event);
            }
            emitter.respond(message.getCallbackId(), null);
            return;
        }
        BridgeModule module = modules.get(name);
        if (module == null && WebRegister.process(name, data)) {
            // a message that the app's processors handle (WebRegister.register)
            emitter.respond(message.getCallbackId(), null);
            return;
        }
        if (module == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error", 1);
            error.addProperty("errorMessage", "Unknown handler " + name);
            emitter.respond(message.getCallbackId(), error);
            return;
        }
        try {
            Object request = gson.fromJson(data != null && data.isJsonObject() ? data : new JsonObject(),
                    module.getRequestClass());
            module.onBridgeCalled(message.getCallbackId(), request);
        } catch (Exception e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", 1);
            error.addProperty("errorMessage", String.valueOf(e.getMessage()));
            emitter.respond(message.getCallbackId(), error);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BridgeModule module : modules.values()) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (BridgeModule module : modules.values()) {
            module.onNewIntent(intent);
        }
    }

    public void onShowView() {
        for (BridgeModule module : modules.values()) module.onShowView();
    }

    public void onHideView() {
        for (BridgeModule module : modules.values()) module.onHideView();
    }

    public void destroy() {
        for (BridgeModule module : modules.values()) {
            module.onHideView();
            module.onDestroy();
        }
        WebRegister.unregister(this);
        WebView webView = hostRef.get();
        if (webView != null) webView.removeJavascriptInterface("BridgeJson");
        hostRef.clear();
    }

    /** Collects the modules of one page's bridge. */
    public static class Builder {
        public final Map<String, BridgeModule> modules = new HashMap<>();
        public BridgeAccessValidator accessValidator;

        /** A later module of the same name replaces the earlier one. */
        public Builder addModules(BridgeModuleProvider provider) {
            if (provider == null) return this;
            for (BridgeModule<?, ?> module : provider.getModules()) {
                if (module != null) modules.put(module.getModuleName(), module);
            }
            return this;
        }

        public Builder bridge(BridgeModule<?, ?> module) {
            modules.put(module.getModuleName(), module);
            return this;
        }

        public Builder bridge(BridgeModuleProvider provider) {
            return addModules(provider);
        }

        public BridgeJson build() {
            return new BridgeJson(new HashMap<>(modules), new EventEmitter(), accessValidator);
        }
    }

    /** The builder handed to web pages, filled with the app's module packages. */
    public static class Handler extends Builder {
        public Handler(BridgeModuleProvider... providers) {
            for (BridgeModuleProvider provider : providers) {
                addModules(provider);
            }
        }
    }
}
