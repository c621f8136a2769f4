/*
 * Looks up the ActivityNavigatorHandler registered in ServiceRouter each time get() runs, with no
 * caching of its own.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.navigator.ActivityNavigatorHandler;

import java.util.Objects;

import javax.inject.Provider;

public final class NavigatorProvider implements Provider {
    public final PluginDependencies component;

    public NavigatorProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        final ActivityNavigatorHandler navigator = ServiceRouter.INSTANCE.get(ActivityNavigatorHandler.class);
        // A missing navigator throws NullPointerException with this message instead of returning
        // null to the caller.
        Objects.requireNonNull(navigator, "Navigator not set");
        return navigator;
    }

}
