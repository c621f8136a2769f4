package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

/**
 * Holds a place in a launch graph whose job another task does in that config, so the tasks
 * waiting on its key still run in order.
 */
public class NoOpTask extends ApplicationTask {
    public NoOpTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
    }
}
