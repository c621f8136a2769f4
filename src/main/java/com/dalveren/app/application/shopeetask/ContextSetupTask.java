package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

/**
 * Heads every launch graph. The application's component contexts are made with the application
 * (MainApplication), so this task only marks the point after which tasks may use them.
 */
public class ContextSetupTask extends NoOpTask {
    public ContextSetupTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }
}
