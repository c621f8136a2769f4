package com.dalveren.app.network;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.data.store.DataPrefStore;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.arch.network.store.ShopeeNetworkDataStore;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The stored toggles reach the launch config's subscriber, which reads the session's toggles (MMKV).
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class FeatureToggleNetworkTest {
    private static FeatureToggle toggle(String name, boolean on) {
        FeatureToggle toggle = new FeatureToggle();
        toggle.name = name;
        toggle.toggle = on;
        return toggle;
    }

    @Test
    public void saved_toggles_switch_the_network_layer_in_the_next_session() {
        DataPrefStore data = new DataPrefStore(RuntimeEnvironment.getApplication().getSharedPreferences("feature_toggles_1", 0),
                null, null, null);
        new FeatureToggleManager(null, data, null).setFeatureToggles(Arrays.asList(
                toggle("7f0f86dcfe0ed082ddcf267b72499d17fb6b31f94382a51a468acdeb9120dd33", true), // TCP
                toggle("1b0fa5cab54d2b7382faba904f3e0d5e0e8080b6e9e8d8c2641f54a5313a3da0", false))); // HTTP

        List<String> switched = new ArrayList<>();
        ShopeeNetworkDataStore network = (ShopeeNetworkDataStore) Proxy.newProxyInstance(
                ShopeeNetworkDataStore.class.getClassLoader(), new Class<?>[] {ShopeeNetworkDataStore.class},
                (proxy, method, args) -> {
                    switched.add(method.getName());
                    return null;
                });
        // a new session reads the toggles from the same store
        FeatureToggleManager next = new FeatureToggleManager(null, data, null);
        new NetworkServiceProvider(() -> next, () -> network).get().execute();

        assertEquals(Arrays.asList("enableShopeeNetworkTcp", "disableShopeeNetworkHttp", "disableHttpDnsCoverage",
                "disableThreadPoolHelper"), switched);
    }
}
