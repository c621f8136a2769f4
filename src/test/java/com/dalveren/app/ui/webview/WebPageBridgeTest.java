package com.dalveren.app.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.serverstandin.ServerStandIn;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** With the app's link to the servers' stand-in up, a web page shows a local page and answers the page's bridge calls. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class WebPageBridgeTest {
    private static ServerStandIn standIn;

    /** HTTP on the port of the app's default mall.url, which the apps of earlier classes built their clients on. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ServerStandIn.start(0, java.net.URI.create(com.dalveren.app.util.AppConstants.urls.get(0)).getPort(), new File("stubs/com/dalveren/serverstandin/seed.json"),
                new PrintStream(new ByteArrayOutputStream(), true));
        System.setProperty("shopeenetwork.tcp.host", "127.0.0.1");
        System.setProperty("shopeenetwork.tcp.port", String.valueOf(standIn.tcpPort()));
    }

    @AfterClass
    public static void clearSettings() throws Exception {
        standIn.stop();
        System.clearProperty("shopeenetwork.tcp.host");
        System.clearProperty("shopeenetwork.tcp.port");
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void localPageLoadsAndBridgeStoresAndReadsData() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(com.dalveren.app.ui.home.HomeActivity_.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        for (int i = 0; i < 100 && !NetworkManager.getInstance().isNetworkAvailable(); i++) {
            NetworkManager.getInstance().connect();
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        File page = new File(app.getCacheDir(), "page.html");
        try (FileWriter out = new FileWriter(page)) {
            out.write("<html><body>local page</body></html>");
        }
        String url = "file://" + page.getPath();
        Activity web = Robolectric.buildActivity(WebPageActivity_.class, new Intent(app, WebPageActivity_.class).putExtra("url", url)).setup().get();
        ShadowWebView shadow = Shadows.shadowOf(find(web.getWindow().getDecorView()));
        assertEquals(url, shadow.getLastLoadedUrl());

        BridgeJson bridge = (BridgeJson) shadow.getJavascriptInterface("BridgeJson");
        call(bridge, shadow, "{\"handlerName\":\"setData\",\"callbackId\":\"c1\",\"data\":{\"key\":\"greeting\",\"data\":\"hello\"}}", "c1");
        assertTrue(call(bridge, shadow, "{\"handlerName\":\"getData\",\"callbackId\":\"c2\",\"data\":{\"key\":\"greeting\"}}", "c2").contains("hello"));
    }

    /** Posts the page's message and waits for the answer to its callback; gives the script that carried it. */
    private static String call(BridgeJson bridge, ShadowWebView shadow, String message, String callbackId) throws Exception {
        bridge.postMessage(message);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            String script = shadow.getLastEvaluatedJavascript();
            if (script != null && script.contains("\"responseId\":\"" + callbackId + "\"")) {
                return script;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer to " + callbackId + ": " + shadow.getLastEvaluatedJavascript());
    }

    private static BridgeWebView find(View view) {
        if (view instanceof BridgeWebView) return (BridgeWebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
