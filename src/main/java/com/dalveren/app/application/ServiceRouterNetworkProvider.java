package com.dalveren.app.application;

import com.dalveren.arch.network.NetworkManager;
import com.dalveren.arch.network.servicerouter.ServiceRouter;

public final class ServiceRouterNetworkProvider implements ServiceRouter {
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
