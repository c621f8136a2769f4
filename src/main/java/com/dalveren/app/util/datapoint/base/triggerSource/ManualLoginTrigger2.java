package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.datapoint.location.LocationSync;

public final class ManualLoginTrigger2 implements Runnable {
    public static final ManualLoginTrigger2 INSTANCE = new ManualLoginTrigger2();

    @Override
    public final void run() {
        // Location sync tagged "manual login", gated by ManualLoginFilter, with null passed as
        // the last argument.
        new LocationSync().sync(ShopeeApplication.get(), "manual login", ManualLoginTrigger.ManualLoginFilter.INSTANCE, null);
    }
}
