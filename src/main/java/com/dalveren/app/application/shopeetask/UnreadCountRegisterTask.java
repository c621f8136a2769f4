/*
 * Registers GetUserInfoSupplier with the shared ServiceRouter as the provider of
 * UnreadCountComponent, with cache type NO.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.core.servicerouter.data.CacheType;
import com.dalveren.core.servicerouter.data.ServiceConfig;
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountComponent;

public class UnreadCountRegisterTask extends ApplicationTask {
    public UnreadCountRegisterTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        // The supplier reads appSession only when invoked, so registering it here does not need
        // the user component, though lookups do.
        ServiceRouter.INSTANCE.registerService(new ServiceConfig(UnreadCountComponent.class, CacheType.NO), GetUserInfoSupplier.INSTANCE);
    }
}
