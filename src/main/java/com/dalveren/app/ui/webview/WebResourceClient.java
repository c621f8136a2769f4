package com.dalveren.app.ui.webview;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.arch.network.factory.NetworkConfig;

import okhttp3.OkHttpClient;

/**
 * The web-resource client that the user graph builds for each caller (AppUserComponentImpl.webResourceClient)
 * from the parent's HTTP client, setting store, feature toggles and network config. Only what the graph builds
 * it with is here; the tree reads no other member of it yet.
 */
public class WebResourceClient {
    /** Read by the user graph, which does not use the value. */
    public static final Object DEFAULT = new Object();

    public final OkHttpClient client;
    public final SettingConfigStore settingConfigStore;
    public final FeatureToggleManager featureToggleManager;
    public final NetworkConfig networkConfig;

    public WebResourceClient(OkHttpClient client, SettingConfigStore settingConfigStore,
            FeatureToggleManager featureToggleManager, NetworkConfig networkConfig) {
        this.client = client;
        this.settingConfigStore = settingConfigStore;
        this.featureToggleManager = featureToggleManager;
        this.networkConfig = networkConfig;
    }
}
