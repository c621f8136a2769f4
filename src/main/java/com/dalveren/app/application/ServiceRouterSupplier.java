/*
 * Kotlin Function0 that returns a new ServiceRouterNetworkProvider bound to the stored component
 * on every invoke; each provider reads primaryNetworkClient only when asked.
 */
package com.dalveren.app.application;

import kotlin.jvm.functions.Function0;

public final class ServiceRouterSupplier implements Function0<ServiceRouterNetworkProvider> {
    public final ApplicationComponent module;

    @Override
    public final ServiceRouterNetworkProvider invoke() {
        return new ServiceRouterNetworkProvider(module);
    }

    public ServiceRouterSupplier(ApplicationComponent module) {
        this.module = module;
    }
}
