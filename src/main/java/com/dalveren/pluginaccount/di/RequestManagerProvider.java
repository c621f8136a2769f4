/*
 * Looks up the AccountRequests service registered in ServiceRouter each time get() runs, with no
 * caching of its own.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.request.AccountRequests;

import java.util.Objects;

import javax.inject.Provider;

public final class RequestManagerProvider implements Provider {
    public final PluginDependencies component;

    public RequestManagerProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        final AccountRequests requestManager = ServiceRouter.INSTANCE.get(AccountRequests.class);
        // Throws NullPointerException with this message when nothing is registered, so a missing
        // service fails at its first request.
        Objects.requireNonNull(requestManager, "IAccountRemoteRequest not set");
        return requestManager;
    }

}
