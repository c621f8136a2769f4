/*
 * Base class for launch-time tasks. It passes the task name and stream flag to LaunchTask and
 * keeps the application object that each subclass's execute reads and writes.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.app.application.ShopeeApplication;

public abstract class ApplicationTask extends LaunchTask {
    public ShopeeApplication application;

    public ApplicationTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask);
        application = context;
    }
}
