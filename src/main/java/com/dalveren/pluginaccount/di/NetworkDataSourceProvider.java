package com.dalveren.pluginaccount.di;

import com.dalveren.arch.network.NetworkManager;
import com.dalveren.arch.network.servicerouter.NetworkProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Each get() resolves the NetworkProvider through the service router and returns its network
 * manager, so a later registration is picked up.
 */
public final class NetworkDataSourceProvider implements Provider {
    public final PluginDependencies module;

    public NetworkDataSourceProvider(PluginDependencies pluginDependencies) {
        this.module = pluginDependencies;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        NetworkProvider resolveService = ServiceRouter.instance.resolveService(NetworkProvider.class);
        // A missing data source or a null network manager throws NullPointerException instead of
        // returning null.
        Objects.requireNonNull(resolveService, "ShopeeNetworkDataSource not set");
        NetworkManager networkManager = resolveService.getNetworkManager();
        Objects.requireNonNull(networkManager, "Cannot return null from a non-@Nullable @Provides method");
        return networkManager;
    }
}
