package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;

public class ToolsInitTask extends ApplicationTask {
    public ToolsInitTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        // Initializes AppKitTools' shared state for later callers.
        AppKitTools.init();
    }
}
