/*
 * Looks up the AccountErrorTrackingManager registered in ServiceRouter each time get() runs,
 * without caching; wrapping and sharing are left to the caller.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingManager;

import java.util.Objects;

import javax.inject.Provider;

public final class ErrorTrackingManagerProvider implements Provider {
    public final PluginDependencies component;

    public ErrorTrackingManagerProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        AccountErrorTrackingManager errorTrackingManager = ServiceRouter.INSTANCE.get(AccountErrorTrackingManager.class);
        // Throws NullPointerException with this message when no manager is registered, so a
        // missing registration shows up at first use.
        Objects.requireNonNull(errorTrackingManager, "IAccountErrorTrackingManager not set");
        return errorTrackingManager;
    }

}
