/*
 * Starts the APM layer by passing ApmManager's init method the current user component, read from
 * the application singleton's appSession field.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.ApmManager;

public class ApmInitTask extends ApplicationTask {
    public ApmInitTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }
    @Override
    public void execute(final String arg) {
        ApmManager.initLuBan(ShopeeApplication.getInstance().appSession);
    }
}
