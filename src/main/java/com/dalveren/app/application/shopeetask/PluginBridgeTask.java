package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pluginbridge.ServiceRouterRegistrar;

/**
 * Binds the common-base library's interfaces to this app's implementations in the ServiceRouter.
 */
public class PluginBridgeTask extends ApplicationTask {
    public PluginBridgeTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        ServiceRouterRegistrar.forApplication(application).registerServices();
    }
}
