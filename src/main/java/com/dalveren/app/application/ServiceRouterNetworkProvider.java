package com.dalveren.app.application;

import com.dalveren.arch.network.NetworkManager;
import com.dalveren.arch.network.servicerouter.NetworkProvider;
import com.dalveren.arch.network.servicerouter.NetworkService;

public final class ServiceRouterNetworkProvider implements NetworkProvider, NetworkService {
    public final ApplicationComponent module;

    public ServiceRouterNetworkProvider(ApplicationComponent module) {
        this.module = module;
    }

    /**
     * Reads module.primaryNetworkClient on every call, so it returns whatever the module holds at that
     * moment.
     */
    @Override
    public final NetworkManager getNetworkManager() {
        return module.primaryNetworkClient;
    }
}
