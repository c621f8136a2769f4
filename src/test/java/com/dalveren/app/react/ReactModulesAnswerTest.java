package com.dalveren.app.react;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.ShadowMMKV;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.addon.networkinfo.bridge.react.RNNetworkInfoModule;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The React host's packages hold GAFilePreview, and GANetworkInfo answers even with no activity up. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class ReactModulesAnswerTest {
    @Test
    public void filePreviewIsRegisteredAndNetworkInfoAnswersWithoutActivity() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Map<String, NativeModule> modules = new HashMap<>();
        for (ReactPackage reactPackage : ReactApplication.get().component.getReactInstanceManager().getPackages()) {
            try {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    modules.put(module.getName(), module);
                }
            } catch (RuntimeException e) {
                // packages whose modules only the device builds
            }
        }
        assertTrue(modules.containsKey("GAFilePreview"));

        AtomicReference<Object> answer = new AtomicReference<>();
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class},
                (proxy, method, args) -> {
                    answer.set(method.getName() + " " + (args == null ? "" : args[0]));
                    return null;
                });
        ((RNNetworkInfoModule) modules.get("GANetworkInfo")).getNetworkInfo(promise);
        assertTrue(String.valueOf(answer.get()), String.valueOf(answer.get()).startsWith("resolve {\"error\":1"));
    }
}
