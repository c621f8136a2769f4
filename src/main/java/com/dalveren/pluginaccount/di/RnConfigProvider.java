/*
 * Looks up the ReactDataSource through the shared service router on each get() call and hands it
 * back, so nothing is cached between calls.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.commonbase.react.data.ReactDataSource;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Objects;

import javax.inject.Provider;

public final class RnConfigProvider implements Provider {
    public final PluginDependencies module;

    public RnConfigProvider(PluginDependencies module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // The module is only null-checked; the lookup itself uses the router alone.
        Objects.requireNonNull(this.module);
        ReactDataSource resolveService = ServiceRouter.instance.resolveService(ReactDataSource.class);
        // With no ReactDataSource registered, get() throws with this message instead of returning
        // null.
        Objects.requireNonNull(resolveService, "RnConfigManager not set");
        return resolveService;
    }
}
