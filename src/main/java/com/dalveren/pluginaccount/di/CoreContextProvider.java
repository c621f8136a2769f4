/*
 * Supplies the plugin's ComponentContext by reading it from the PluginDependencies module given at
 * construction, and fails fast when that module returns none.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.core.context.ComponentContext;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreContextProvider implements Provider {
    public final PluginDependencies module;

    public CoreContextProvider(PluginDependencies module) {
        this.module = module;
    }

    @Override
    public Object get() {
        ComponentContext coreContext = module.getPluginContext();
        // A null context throws NullPointerException here rather than reaching whoever asked for
        // it.
        Objects.requireNonNull(coreContext, "Cannot return null from a non-@Nullable @Provides method");
        return coreContext;
    }
}
