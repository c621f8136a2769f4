package com.dalveren.app.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.setting.SettingConfig;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.serverstandin.ServerStandIn;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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

    /** With the bridge's whitelist served, a page of another host gets no answer, and a listed host's page gets one. */
    @Test
    public void onlyPagesOfWhitelistedHostsGetBridgeAnswers() throws Exception {
        SettingConfigStore settings = ShopeeApplication.get().appSession.settingConfigStore();
        settings.forbiddenZoneConfig.set(new Gson().fromJson("{\"webviewJsbridgeWhitelist\":{\"AR\":[\"sampleshop.example\"]}}", SettingConfig.class));
        settings.invalidateCache();
        try {
            String info = "{\"handlerName\":\"getNetworkInfo\",\"callbackId\":\"i1\",\"data\":{}}";
            ShadowWebView foreign = page("https://evil.example.org/x");
            assertTrue(call(bridge(foreign), foreign, info, "i1").contains("Access denied"));
            ShadowWebView listed = page("https://sampleshop.example/x");
            assertFalse(call(bridge(listed), listed, info, "i1").contains("Access denied"));
        } finally {
            settings.forbiddenZoneConfig.set(new SettingConfig());
            settings.invalidateCache();
        }
    }

    /** A page's notification reaches the app's processor of its name: UpdateUserInfo takes the page's phone. */
    @Test
    public void aPagesNotificationReachesTheApp() throws Exception {
        ShadowWebView web = page("https://sampleshop.example/notify");
        bridge(web).postMessage("{\"handlerName\":\"webNotify\",\"callbackId\":\"n1\",\"data\":{\"notifyType\":\"UpdateUserInfo\",\"phone\":\"5491155550000\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals("5491155550000", ShopeeApplication.get().appSession.getUserInfo().getPhone());
    }

    /** A page's message that is not a bridge message is dropped, and the bridge goes on answering the page. */
    @Test
    public void aMessageThatIsNotJsonIsDropped() throws Exception {
        ShadowWebView web = page("https://sampleshop.example/plain");
        bridge(web).postMessage("hello");
        ShadowLooper.idleMainLooper();
        assertTrue(call(bridge(web), web, "{\"handlerName\":\"subscribe\",\"callbackId\":\"s1\",\"data\":{\"name\":\"x\"}}", "s1").contains("\"responseId\":\"s1\""));
    }

    /** A denied permission the page asked for, with its explanation, is answered once the explanation is closed. */
    @Test
    public void aPermissionRequestIsAnsweredAfterTheSystemsAnswer() throws Exception {
        Activity screen = open("https://sampleshop.example/scan");
        ShadowWebView web = web(screen);
        bridge(web).postMessage("{\"handlerName\":\"requestAppPermission\",\"callbackId\":\"p1\",\"data\":{\"permissionList\":[\"camera\"],\"popupText\":\"Scan a code\"}}");
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(waitFor(web, "p1").contains("\"resultList\":[false]"));
    }

    private static Activity open(String url) {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(WebPageActivity_.class, new Intent(app, WebPageActivity_.class).putExtra("url", url)).setup().get();
    }

    private static ShadowWebView page(String url) {
        return web(open(url));
    }

    private static ShadowWebView web(Activity screen) {
        return Shadows.shadowOf(find(screen.getWindow().getDecorView()));
    }

    private static BridgeJson bridge(ShadowWebView web) {
        return (BridgeJson) web.getJavascriptInterface("BridgeJson");
    }

    /** Posts the page's message and waits for the answer to its callback; gives the script that carried it. */
    private static String call(BridgeJson bridge, ShadowWebView shadow, String message, String callbackId) throws Exception {
        bridge.postMessage(message);
        return waitFor(shadow, callbackId);
    }

    private static String waitFor(ShadowWebView shadow, String callbackId) throws Exception {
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
