/*
 * Shared Runnable that starts a location sync tagged "launch app". It is gated by a new
 * LaunchCondition and passes null as the callback.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.datapoint.location.LocationSync;

public final class LaunchTrigger implements Runnable {
    public static final LaunchTrigger INSTANCE = new LaunchTrigger();

    @Override
    public final void run() {
        new LocationSync().sync(ShopeeApplication.get(), "launch app", new LaunchCondition(), null);
    }
}
