package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.datapoint.location.LocationSync;

public final class SignupTrigger2 implements Runnable {
    public static final SignupTrigger2 INSTANCE = new SignupTrigger2();

    @Override
    public final void run() {
        // Location sync tagged "signup", gated by SignupFilter, with null passed as the last
        // argument.
        new LocationSync().sync(ShopeeApplication.get(), "signup", SignupTrigger.SignupFilter.INSTANCE, null);
    }
}
