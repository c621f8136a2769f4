/*
 * Answers a pending web bridge message with an error when invoked as a Kotlin two-argument
 * function, ignoring the activity and integer it receives. The reply goes to the message's
 * callback id through the page's bridge, with error code -99 and a text about the failed dynamic
 * feature install. Exceptions while responding are logged rather than thrown.
 */
package com.dalveren.app.web;

import android.app.Activity;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

public final class FeatureInstallCallback implements Function2<Activity, Integer, Object> {
    public final BridgeMessage message;
    public final WebPageView webHandler;

    public FeatureInstallCallback(WebPageView webHandler, BridgeMessage message) {
        this.webHandler = webHandler;
        this.message = message;
    }

    @Override
    public final Object invoke(Activity activity, Integer num) {
        WebBridge webBridge = this.webHandler.webBridge;
        // A missing bridge throws NullPointerException here, outside the try, so that case is not
        // caught or logged.
        Objects.requireNonNull(webBridge);
        try {
            // Report the failed module install back to the web page's callback
            JsonObject object = new JsonObject();
            object.addProperty("error", -99);
            object.addProperty("errorMessage", "Failed to download/install dynamic feature module");
            webBridge.internalBridge.respond(this.message.getCallbackId(), object);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        // The result carries nothing; null is returned whether or not the reply succeeded.
        return null;
    }
}
