package com.dalveren.sz.mmsplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import androidx.fragment.app.FragmentActivity;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.plugin.FeatureProviderRegistry;
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaGetStatusRequest;
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaStartUploadRequest;
import com.dalveren.sz.mmsplayer.player.exoplayer.prefetch.MmsPlayerPrefetchModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;
import com.dalveren.web.sdk.bridge.internal.EventEmitter;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The media modules that the host's plug-ins hand to React Native and to the web pages answer their calls. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class MediaHostModulesTest {

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void reactPackagesHoldTheMediaModulesAndThePrefetchModuleSettlesItsPromises() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Map<String, NativeModule> modules = new HashMap<>();
        for (ReactPackage reactPackage : FeatureProviderRegistry.INSTANCE.provideReactPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) modules.put(module.getName(), module);
        }
        assertTrue(modules.keySet().containsAll(Arrays.asList("SSZMMSPlayerViewModule", "MMCUploadSDKModule", "SSZRNTrackingEventModule")));

        List<String> settled = new ArrayList<>();
        MmsPlayerPrefetchModule prefetch = (MmsPlayerPrefetchModule) modules.get("MMSPlayerPrefetchModule");
        prefetch.prefetch("[]", new PromiseImpl(args -> settled.add("prefetch"), args -> settled.add("prefetch failed")));
        prefetch.abort("[]", new PromiseImpl(args -> settled.add("abort"), args -> settled.add("abort failed")));
        prefetch.clear(new PromiseImpl(args -> settled.add("clear"), args -> settled.add("clear failed")));
        for (int i = 0; i < 50 && settled.size() < 3; i++) Thread.sleep(20);
        assertEquals(Arrays.asList("prefetch", "abort", "clear"), settled);
    }

    @Test
    public void webPagesReachTheMediaBridgeHandlers() throws Exception {
        Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView webView = new WebView(page);
        EventEmitter emitter = new EventEmitter();
        emitter.webView = new WeakReference<>(webView);
        Map<String, BridgeModule> modules = new HashMap<>();
        for (BridgeModuleProvider provider : FeatureProviderRegistry.INSTANCE.provideWebBridgePackages(page)) {
            for (Object module : provider.getModules()) modules.put(((BridgeModule) module).getModuleName(), (BridgeModule) module);
        }
        assertTrue(modules.keySet().containsAll(Arrays.asList("mediaSelect", "mediaStartUploadWithId", "mediaCancelUploadWithIds")));

        BridgeModule status = modules.get("mediaGetStatusWithId");
        status.onAttachView(webView, emitter);
        status.onShowView();
        status.onBridgeCalled("r1", new MediaGetStatusRequest("unknown"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Shadows.shadowOf(webView).getLastEvaluatedJavascript().contains("\"responseId\":\"r1\",\"responseData\":{\"error\":1"));
    }

    @Test
    public void aStartUploadWhoseTokenListsNoServiceIsAnsweredWithAnError() throws Exception {
        Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView webView = new WebView(page);
        EventEmitter emitter = new EventEmitter();
        emitter.webView = new WeakReference<>(webView);
        BridgeModule start = null;
        for (BridgeModuleProvider provider : FeatureProviderRegistry.INSTANCE.provideWebBridgePackages(page)) {
            for (Object module : provider.getModules()) {
                if ("mediaStartUploadWithId".equals(((BridgeModule) module).getModuleName())) start = (BridgeModule) module;
            }
        }
        start.onAttachView(webView, emitter);
        start.onShowView();
        start.onBridgeCalled("r2", new MediaStartUploadRequest("clip-1", "7", "{\"services\":[]}"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String answer = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("the page gets an answer: " + answer, answer != null && answer.contains("\"responseId\":\"r2\",\"responseData\":{\"error\":1"));
    }
}
