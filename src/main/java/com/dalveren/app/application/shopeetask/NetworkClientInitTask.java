package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

/**
 * Builds the app's OkHttp client, and with it the primary and fallback network clients that it
 * registers with the ServiceRouter, before the first screen asks for them.
 */
public class NetworkClientInitTask extends ApplicationTask {
    public NetworkClientInitTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        application.appBridge.okHttpClient();
    }
}
