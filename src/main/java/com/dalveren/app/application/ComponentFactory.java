package com.dalveren.app.application;

import com.dalveren.arch.network.NetworkManager;
import com.dalveren.arch.network.servicerouter.FallbackNetworkProvider;

/**
 * The fallback network provider that ApplicationComponent registers with the service router.
 */
public final class ComponentFactory implements FallbackNetworkProvider {
    public final ApplicationComponent module;

    public ComponentFactory(ApplicationComponent module) {
        this.module = module;
    }

    /** Reads module.fallbackNetworkClient on every call. */
    @Override
    public final NetworkManager getNetworkManager() {
        return module.fallbackNetworkClient;
    }
}
