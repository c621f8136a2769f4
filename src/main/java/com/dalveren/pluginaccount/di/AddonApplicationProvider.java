/*
 * Looks up the ApplicationProvider registered in ServiceRouter on each get(), without caching, and
 * refuses to return null.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.addon.application.ApplicationProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Objects;

import javax.inject.Provider;

public final class AddonApplicationProvider implements Provider {
    public final PluginDependencies component;

    public AddonApplicationProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        ApplicationProvider addonApplication = ServiceRouter.INSTANCE.get(ApplicationProvider.class);
        // When nothing is registered, this throws NullPointerException with the given message
        // instead of passing null to the graph.
        Objects.requireNonNull(addonApplication, "IApplicationProvider not set");
        return addonApplication;
    }

}
