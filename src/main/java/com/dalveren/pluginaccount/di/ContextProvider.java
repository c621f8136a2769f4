/*
 * Hands out the application Context from PluginDependencies on each get(), failing early instead
 * of returning null.
 */
package com.dalveren.pluginaccount.di;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextProvider implements Provider {
    public final PluginDependencies component;

    public ContextProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        final Context context = this.component.getApplicationContext();
        // A null context throws NullPointerException here, before any dependent object is built
        // with it.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

}
