/*
 * Looks up the AccountAppLifecycleManager registered in ServiceRouter each time get() runs, with
 * no caching of its own.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.lifecycle.AccountAppLifecycleManager;

import java.util.Objects;

import javax.inject.Provider;

public final class LifecycleManagerProvider implements Provider {
    public final PluginDependencies component;

    public LifecycleManagerProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        AccountAppLifecycleManager lifecycleManager = ServiceRouter.INSTANCE.get(AccountAppLifecycleManager.class);
        // A missing registration throws NullPointerException with this message, so callers never
        // see null and fail at the first get() instead.
        Objects.requireNonNull(lifecycleManager, "IAccountAppLifeCycleManager not set");
        return lifecycleManager;
    }

}
