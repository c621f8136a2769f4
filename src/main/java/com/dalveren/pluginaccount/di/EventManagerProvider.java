/*
 * Builds a new DefaultEventBus on every get(), so two calls on this provider give two separate
 * buses unless a wrapper caches the first.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.pluginaccount.event.DefaultEventBus;

import javax.inject.Provider;

public final class EventManagerProvider implements Provider {
    public final PluginDependencies component;

    public EventManagerProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new DefaultEventBus();
    }

}
