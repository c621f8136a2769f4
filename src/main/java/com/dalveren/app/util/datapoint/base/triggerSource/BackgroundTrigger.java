/*
 * Shared Runnable that starts a location sync tagged "background". It is gated by
 * BackgroundCondition and passes BackgroundAction, and both are created anew on each run.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.datapoint.location.LocationSync;

public final class BackgroundTrigger implements Runnable {
    public static final BackgroundTrigger INSTANCE = new BackgroundTrigger();

    @Override
    public final void run() {
        new LocationSync().sync(ShopeeApplication.get(), "background", new BackgroundCondition(), new BackgroundAction());
    }
}
