package com.dalveren.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class WebRegisterTest {

    @Test
    public void app_event_reaches_only_open_pages_that_subscribed_to_it() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        BridgeJson bridge = new BridgeJson.Builder().build();
        bridge.attach(webView);
        bridge.handleMessage("{\"handlerName\":\"subscribe\",\"data\":{\"name\":\"didUpdateCurrentUser\"}}");

        JsonObject user = new JsonObject();
        user.addProperty("userid", 42);
        WebRegister.sendEvent("didUpdateCurrentUser", user);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("WebViewJavascriptBridge._handleMessageFromObjC"));
        assertTrue(script, script.contains("\"handlerName\":\"didUpdateCurrentUser\""));
        assertTrue(script, script.contains("\"userid\":42"));

        // An event the page did not subscribe to is not sent to it.
        WebRegister.sendEvent("Login", null);
        assertEquals(script, shadowOf(webView).getLastEvaluatedJavascript());

        // A page that went away gets no more events.
        bridge.destroy();
        WebView other = new WebView(RuntimeEnvironment.getApplication());
        bridge.emitter.webView = new WeakReference<>(other);
        WebRegister.sendEvent("didUpdateCurrentUser", user);
        assertNull(shadowOf(other).getLastEvaluatedJavascript());
    }
}
