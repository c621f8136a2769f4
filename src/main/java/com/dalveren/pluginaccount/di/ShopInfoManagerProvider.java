/*
 * Looks up the AccountStore registered in ServiceRouter each time get() runs, with no caching of
 * its own.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.store.AccountStore;

import java.util.Objects;

import javax.inject.Provider;

public final class ShopInfoManagerProvider implements Provider {
    public final PluginDependencies component;

    public ShopInfoManagerProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        AccountStore shopInfoManager = ServiceRouter.INSTANCE.get(AccountStore.class);
        // A missing store throws NullPointerException with this message, so callers never receive
        // null.
        Objects.requireNonNull(shopInfoManager, "IShopInfoManager not set");
        return shopInfoManager;
    }

}
