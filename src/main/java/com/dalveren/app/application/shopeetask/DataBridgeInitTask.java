/*
 * Startup task that registers DataBridgeProvider with the shared ServiceRouter. The service config
 * pairs the provider class with CacheType.NO, and GetEventBusSupplier.INSTANCE is passed to the
 * router alongside that config.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.addon.databridge.DataBridgeProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.core.servicerouter.data.CacheType;
import com.dalveren.core.servicerouter.data.ServiceConfig;

public class DataBridgeInitTask extends ApplicationTask {
    public DataBridgeInitTask(String taskName, boolean isSync,
                              ShopeeApplication application) {
        super(taskName, isSync, application);
    }

    @Override
    public void execute(String processName) {
        //register DataBridgeProvider
        ServiceConfig serviceConfig = new ServiceConfig(DataBridgeProvider.class, CacheType.NO);
        ServiceRouter.INSTANCE.registerService(serviceConfig, GetEventBusSupplier.INSTANCE);
    }
}
