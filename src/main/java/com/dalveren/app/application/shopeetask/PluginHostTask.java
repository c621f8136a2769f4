package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pluginbridge.AccountServiceRegistrar;

/**
 * Registers the services that the account plugin reads from its host, then the plugin's own.
 */
public class PluginHostTask extends ApplicationTask {
    public PluginHostTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        AccountServiceRegistrar.forApplication(application).registerServices();
    }
}
