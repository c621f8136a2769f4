/*
 * Looks up the AccountFacadeHandler in the global ServiceRouter each time get() runs and rejects a
 * missing one; the lookup goes through that singleton, not through the stored component.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.AccountFacadeHandler;

import java.util.Objects;

import javax.inject.Provider;

public final class AccountPluginMainAppProvider implements Provider {
    public final PluginDependencies component;

    public AccountPluginMainAppProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        final AccountFacadeHandler accountPluginMainApp = ServiceRouter.INSTANCE.get(AccountFacadeHandler.class);
        // A missing registration throws NullPointerException with this message, so callers never
        // receive null.
        Objects.requireNonNull(accountPluginMainApp, "IAccountPluginMainApp not set");
        return accountPluginMainApp;
    }

}
