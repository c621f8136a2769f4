package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;

public class ToolsInitTask extends ApplicationTask {
    public ToolsInitTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        // Registers the app's route table in AppKitTools' shared router for later callers.
        AppKitTools.initRoutes();
    }
}
