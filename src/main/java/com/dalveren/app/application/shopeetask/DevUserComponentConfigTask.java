package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

/**
 * The developer-build configuration of the user component. This build has none, so the task only
 * keeps its place between the user tasks and ShopeeHmsModuleTask.
 */
public class DevUserComponentConfigTask extends NoOpTask {
    public DevUserComponentConfigTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }
}
