/*
 * Looks up the AccountNetworkApi registered in ServiceRouter each time get() runs, with no caching
 * of its own.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.plugins.accountfacade.network.AccountNetworkApi;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Objects;

import javax.inject.Provider;

public final class SocialManagerProvider implements Provider {
    public final PluginDependencies component;

    public SocialManagerProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        AccountNetworkApi socialManager = ServiceRouter.INSTANCE.get(AccountNetworkApi.class);
        // When nothing is registered, this throws NullPointerException with the given message
        // rather than returning null.
        Objects.requireNonNull(socialManager, "ISocialManager not set");
        return socialManager;
    }

}
