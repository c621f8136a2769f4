/*
 * Each get builds a new NetworkTracker around the setting config store.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.network.tracking.NetworkTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkTrackingProvider implements Provider {
    public final ApplicationComponent appModule;
    public final Provider<SettingConfigStore> settingConfigStoreProvider;

    public NetworkTrackingProvider(ApplicationComponent applicationComponent, Provider<SettingConfigStore> provider) {
        this.appModule = applicationComponent;
        this.settingConfigStoreProvider = provider;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        SettingConfigStore settingConfigStore = this.settingConfigStoreProvider.get();
        // The settings provider runs first, so its failure surfaces before this check. The
        // component is only null-checked and is not passed on.
        Objects.requireNonNull(applicationComponent);
        return new NetworkTracker(settingConfigStore);
    }
}
