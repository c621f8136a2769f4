/*
 * Each get assembles a new TcpPinger from the setting config store and the network data store. It
 * adds the NetworkManager singleton and two shared supplier instances.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.util.tcp.TcpPinger;
import com.dalveren.arch.network.store.NetworkDataStore;
import com.dalveren.arch.network.store.ShopeeNetworkDataStore;

import java.util.Objects;

import javax.inject.Provider;

public final class TcpClientProvider implements Provider {
    public final ApplicationComponent appModule;
    public final Provider<SettingConfigStore> settingConfigStoreProvider;
    public final Provider<NetworkDataStore> networkStoreProvider;

    public TcpClientProvider(ApplicationComponent applicationComponent,
        Provider<SettingConfigStore> provider,
        Provider<NetworkDataStore> provider2) {
        this.appModule = applicationComponent;
        this.settingConfigStoreProvider = provider;
        this.networkStoreProvider = provider2;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        // Both injected providers are called before the component null check, in this order, so
        // their failures surface first.
        SettingConfigStore settingConfigStore = this.settingConfigStoreProvider.get();
        ShopeeNetworkDataStore shopeeNetworkDataStore = this.networkStoreProvider.get();
        // The component is only null-checked here and is not passed to the pinger.
        Objects.requireNonNull(applicationComponent);
        // Only the two stores come from injection. NetworkManager.getInstance() and both INSTANCE
        // suppliers are process-wide, so every pinger built here shares them.
        return new TcpPinger(settingConfigStore, shopeeNetworkDataStore,
            NetworkManager.getInstance(), RequestWarmupSupplier.INSTANCE,
            NetworkConfigSupplier.INSTANCE);
    }
}
